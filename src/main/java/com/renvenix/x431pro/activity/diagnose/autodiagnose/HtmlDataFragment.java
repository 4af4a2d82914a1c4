/*
 * Shows a diagnose HTML dialog in a WebView and sends the user's answers back as byte frames
 * through diagnoseCallback. onAttach reads the dialog bean, the title and the type ("84" by
 * default). onActivityCreated then either loads a page URL (type "106", button type 2 or 3) or
 * joins the bean's content into a page written to a cache file. For inline "106" pages of "BMS_"
 * packages, a picture ID may be cut from the HTML; HtmlHandler then runs request 10087, and its
 * result rebuilds the page with the downloaded name or a placeholder name. Page scripts reply
 * through onGetHtmlInput and onHrefClick, and onDestroy deletes the cache directory.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicHTMLDialogBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 诊断HmtlData的Fragment
 *
 */
public final class HtmlDataFragment extends BaseDiagnoseFragment2 {
    //下载图片的请求ID
    private final int requestId = 10087;
    //动态按钮
    DynamicButtonGroup buttonGroup;
    //标题
    private String title = "";
    /**
     * Selects the rendering path: "84" is an inline page built from the bean's content, while for
     * "106" the path depends on the bean's button type. onAttach overwrites this default when the
     * arguments carry "dataType".
     */
    private String dataType = "84";
    private BasicHTMLDialogBean dialogBean;
    /**
     * Maps bottom button string IDs to values in insertion order; onActivityCreated adds only the
     * confirm button before passing the map to initDiagnoseBottomView.
     */
    private LinkedHashMap<Integer, Integer> buttonMap;
    WebView webView;
    /**
     * Holds the page text up to and including the '/' before the picture file name; htmlSuffix
     * starts at that name's ".png". HtmlHandler joins the prefix, a picture name and the suffix to
     * rebuild the page.
     */
    String htmlPrefix;
    String htmlSuffix;
    /**
     * Also used as the id parameter of the download query and as the saved file name picId +
     * ".png".
     */
    String picId;// 交互标记的图片ID
    private String tempFilePath;
    private String pageUrl;
    TextView loadingView;
    /**
     * HtmlHandler calls the no-argument Handler constructor, so it binds to the Looper of the
     * thread that constructs the fragment; request callbacks post to it rather than changing the
     * views themselves.
     */
    final Handler handler = new HtmlHandler(this);
    private DynamicButtonGroup.OnGroupStateChangedListener buttonStateListener = new ButtonClickListener(this);

    public HtmlDataFragment() {
        buttonMap = new LinkedHashMap<Integer, Integer>();
    }

    @Override
    public String getTitle() {
        return title;
    }

    //加载HTML
    final void loadHtml(String htmlData) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = simpleDate.format(new Date(System.currentTimeMillis()));
        String fileName = date + ".html";
        String filePath = PathUtils.joinPath(PathUtils.getCachePath(mContext),
                "tempHtml");
        tempFilePath = filePath + fileName;
        boolean isSuccess = FileUtils.writeStringToFile(htmlData, tempFilePath);
        if (isSuccess) {
            webView.loadUrl("file://" + tempFilePath);
        } else {
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        }
    }

    /**
     * 实现后台的请求,返回你的异步数据
     *
     * @param requestId
     * @return 你请求的数据，直接返回将在{@link HtmlDataFragment#onSuccess(int, Object)}
     * 中被转到requstResult 参数中
     */
    @Override
    public Object doInBackground(int requestId) throws HttpRequestException {
        // Only the picture download ID 10087 does work, returning a status string that onSuccess
        // reads; any other ID yields Integer 0.
        switch (requestId) {
            case 10087:
                return downloadJumperImage();
            default:
                break;
        }
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The confirm button must be in buttonMap before initDiagnoseBottomView runs; type "106"
        // removes it again at the end of this method.
        buttonMap.put(R.string.btn_confirm, Integer.valueOf(0));
        initDiagnoseBottomView(buttonMap);
        // Both views are looked up through the activity, so the layout from onCreateView must
        // already be attached.
        webView = (WebView) getActivity().findViewById(R.id.webview);
        loadingView = (TextView) getActivity().findViewById(R.id.loading_html);
        webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        if (android.os.Build.VERSION.SDK_INT > 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
        }
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this fragment's @JavascriptInterface methods to page scripts under the name
        // "Yuanzheng"; the interface is registered before any page is loaded.
        webView.addJavascriptInterface(this, "Yuanzheng");
        webView.clearFormData();

        /*读取诊断界面*/
        if (dataType.equals("84") || (dataType.equals("106") && dialogBean.getBtnType() < 2)) {
            // This inline path is taken for type "84", and for "106" when the button type is below
            // 2. The meta charset header makes the joined fragments decode as UTF-8.
            String htmlTemp = "<head><meta charset=\"utf-8\"></head>";
            if (null != dialogBean) {
                for (int i = 0; i < dialogBean.getArrayListContext().size(); i++) {
                    htmlTemp = htmlTemp + dialogBean.getArrayListContext().get(i);
                }
            }
            boolean isWaitingForDownloadImage = false;
            // The picture swap applies only to inline "106" pages whose current software package
            // ID starts with "BMS_".
            if (dataType.equals("106") && dialogBean.getBtnType() < 2 &&
                    DiagnoseInfo.getInstance().currentSoftInfo.getPackageId().startsWith("BMS_")) {
                // Finds the last "img src=" (or "IMG src=") before the first onItemClick('mode3'),
                // then the first ".png" after it, then the last '/' before that. For example, <img
                // src="a/b/X12.png" onclick="onItemClick('mode3')"> gives picId "X12", a prefix
                // ending in "a/b/" and a suffix starting at ".png".
                String mPositon = "onItemClick('mode3')";
                int index = htmlTemp.indexOf(mPositon);
                if (index != -1) {
                    String subString = htmlTemp.substring(0, index);
                    String imgTagPrefix = "img src=";
                    int tagIndex = subString.lastIndexOf(imgTagPrefix);
                    if (tagIndex == -1) {
                        imgTagPrefix = "IMG src=";
                        tagIndex = subString.lastIndexOf(imgTagPrefix);
                    }

                    if (tagIndex != -1) {
                        String endTag = ".png";
                        int endTagIndex = subString.indexOf(endTag, tagIndex);
                        int startFlagIndex = subString.lastIndexOf("/", endTagIndex);
                        // The check fails when no ".png" follows the tag (endTagIndex -1 makes
                        // lastIndexOf return -1) or when the nearest '/' lies before the tag; the
                        // page is then loaded unchanged.
                        if (startFlagIndex >= tagIndex) {
                            int imgIdStartIndex = startFlagIndex + 1;
                            htmlPrefix = htmlTemp.substring(0, imgIdStartIndex);
                            htmlSuffix = htmlTemp.substring(endTagIndex);
                            picId = htmlTemp.substring(imgIdStartIndex, endTagIndex);
                            isWaitingForDownloadImage = true;
                        }
                    }
                }
            }

            // Loading waits for the download: HtmlHandler shows the loading text and later calls
            // loadHtml with the rebuilt page.
            if (isWaitingForDownloadImage) {
                // 开始下载图片
                handler.obtainMessage(HtmlHandler.WHAT_DOWNLOAD_IMAGE).sendToTarget();
            } else {
                loadHtml(htmlTemp);
            }
        } else if ("106".equals(dataType)) {
            if (dialogBean.getBtnType() == 2) {
                //显示本地文件
                webView.loadUrl("file://" + pageUrl);
            } else if (dialogBean.getBtnType() == 3) {//网络地址，设置WebViewClient后加载
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(pageUrl);
            }
        }
        if ("106".equals(dataType)) {
            deleteBottomBtn(R.string.btn_confirm);
        }
    }

    /**
     * 绑定Fragment,在此获取arguments传递的参数
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Nothing is read unless the arguments carry "data"; without them dataType stays "84" and
        // dialogBean stays null.
        Bundle arguments = getArguments();
        if (null != arguments && arguments.containsKey("data")) {
            dialogBean = (BasicHTMLDialogBean) arguments.getSerializable("data");
            if (null != dialogBean) {
                title = TextUtils.isEmpty(dialogBean.getStrTitle()) ? ""
                        : dialogBean.getStrTitle();
            }
            if (arguments.containsKey("dataType")) {
                dataType = arguments.getString("dataType");
            }
            if (dataType.equals("106")) {
                if (dialogBean.getBtnType() == 2 || dialogBean.getBtnType() == 3) {
                    pageUrl = dialogBean.getArrayListContext().get(0);
                }
            }
        }
    }

    /**
     * 底部按钮回调事件
     *
     * @param confirmId
     */
    @Override
    public void onBottomClick(int confirmId) {
        super.onBottomClick(confirmId);
        // Confirm sends the same feedback command that the Back key sends for non-"84" types in
        // onKeyDown.
        if (confirmId == R.string.btn_confirm) {
            diagnoseCallback
                    .sendFeedbackCommand("82", "00000100", 3);
        }
    }

    /**
     * 初始化View
     * 如果你不需要自己初始化，可以直接返回null
     *
     * @param mInflater
     * @param container
     * @param mSavedInstanceState
     * @return
     */
    @Override
    public View onCreateFragmentView(LayoutInflater mInflater, ViewGroup container,
                                     Bundle mSavedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return initView(R.layout.fragment_show_html_data);
    }

    @Override
    public void onDestroy() {
        // 删除临时文件目录
        String tempDirPath = PathUtils.joinPath(PathUtils.getCachePath(mContext),
                "tempHtml");
        FileUtils.deleteFolder(tempDirPath);
        super.onDestroy();
    }

    /**
     * 请求接口失败
     *
     * @param requestId   请求Id，多接口时进行区分
     * @param responeCode 错误信息
     * @param requestResult 返回的结果集，有可能包含请求的错误数据
     */
    @Override
    public void onFailure(int requestId, int responeCode, Object requestResult) {
        if (requestId == this.requestId) {
            // 下载图片失败
            handler.obtainMessage(HtmlHandler.WHAT_DOWNLOAD_IMAGE_FAILED).sendToTarget();
        }
        super.onFailure(requestId, responeCode, requestResult);
    }

    /**
     * Packs the page's input values into one frame. Byte 0 is 0, bytes 1-2 hold size + 2
     * big-endian, byte 3 is command 1 and byte 4 is the value count (low 8 bits); then come each
     * value's default-charset bytes followed by 0. For example, {"ab", "c"} gives size 5 and the
     * frame 00 00 07 01 02 'a' 'b' 00 'c' 00.
     */
    @JavascriptInterface
    public void onGetHtmlInput(String[] id) {
        int length = id.length;
        int size = 0;

        // size sums each value's byte length plus its 0 terminator. A null entry throws on
        // getBytes and counts as the terminator alone, which matches the second loop writing just
        // a 0 for it.
        for (int i = 0; i < length; i++) {
            try {
                byte[] bytes = id[i].getBytes();
                size = size + bytes.length + 1;
            } catch (Exception e) {
                size++;
                e.printStackTrace();
            }
        }
        byte[] pramas = null;
        pramas = new byte[size + 2 + 3];  //2:写入大小帧长度   3：写入命令字、数据sub帧、getitem数量
        int jndex = 0;

        pramas[jndex++] = (byte) (0 & 0xFF);
        pramas[jndex++] = (byte) (((size + 2) >> 8) & 0xFF);
        pramas[jndex++] = (byte) ((size + 2) & 0xFF);//data field Length
        pramas[jndex++] = 1;//命令字
        pramas[jndex++] = (byte) (length & 0xFF);//item count

        for (int i = 0; i < length; i++) {
            int len = 0;
            try {
                if (id[i] != null) {
                    byte[] bytes = id[i].getBytes();
                    len = bytes.length;
                    System.arraycopy(bytes, 0, pramas, jndex, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                len = 0;
            }
            pramas[jndex + len/*内部len字节的带有字符串数据*/] = 0;//字符串结束标志0
            jndex = jndex + len + 1;
        }
        diagnoseCallback.sendFeedbackData("82", pramas);
    }

    /**
     * Sends a clicked link as the frame 0, length, command 2, mode 1, URL bytes, 0, where the
     * big-endian length 3 + n counts the command, mode, URL and terminator. For example, "ab"
     * gives 00 00 05 02 01 'a' 'b' 00.
     */
    @JavascriptInterface
    public void onHrefClick(String url) {
        byte[] bytes = url.getBytes();
        byte[] buff = new byte[bytes.length + 6];

        int index = 0;
        buff[index++] = 0;
        int valueLength = 3 + bytes.length;//valueLength从mode到url结束的0
        buff[index++] = (byte) ((valueLength >> 8) & 0xFF);
        buff[index++] = (byte) (valueLength & 0xFF);
        buff[index++] = 2;//命令字
        buff[index++] = 1; // mode 1

        // The terminator is set first; the copy ends one byte short of it, so it is kept.
        buff[buff.length - 1] = 0;//字符串结束标志
        System.arraycopy(bytes, 0, buff, index, bytes.length);

        diagnoseCallback.sendFeedbackData("82", buff);
    }

    /**
     * 设置物理回退键响应
     *
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; only when there is no history is it handled as
        // leaving the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {// 表示按返回键
            webView.goBack();// 后退
            return true;
        }
        // Back is always consumed here: type "84" only shows a hint toast, while other types send
        // the same feedback command as confirm.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//物理返回
            if (dataType.equals("84")) {
                ToastUtils.showToast(mContext, R.string.dialog_exit_function);//退出请选择相关按键
            } else {
                diagnoseCallback
                        .sendFeedbackCommand("82", "00000100",
                                3);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads the picture named by picId and returns a status string for onSuccess. It returns
     * "0" when the picture is saved and "405" for an empty response. It returns "-10" when the
     * "code" header is "-1", or that header's value when it is neither "0" nor "-1". It returns
     * "-1" for a non-200 status or any exception.
     */
    private Object downloadJumperImage() {
        FileOutputStream outputStream = null;
        HttpClient httpclient = null;
        String prefixURL = null;
        try {
            ConfigManager configManger = ConfigManager.getInstance(mContext);
            prefixURL = configManger.getUrlByKey("diag_getjumperfile_url");
        } catch (HttpRequestException e1) {
            e1.printStackTrace();
        }
        // The configured URL is used when the lookup succeeds and is non-empty, otherwise the
        // built-in address; the id and prod=1 parameters are appended either way.
        if(TextUtils.isEmpty(prefixURL)){
            prefixURL = "http://jumper.example/bmsservice/getjumperfile?";
        }
        prefixURL = prefixURL + "id=" + picId + "&prod=1";
        try {
            if (!TextUtils.isEmpty(prefixURL)) {
                /*得到httpget对象*/
                HttpGet httpget = new HttpGet(prefixURL);
                /*得到httpclient对象*/
                httpclient = new DefaultHttpClient();
                /*利用httpget请求服务器,并得到返回*/
                HttpResponse resp = httpclient.execute(httpget);
                /*获取返回中的数据并转为字节数*/
                HttpEntity entity = resp.getEntity();
                // A content length of -1 means the length is unknown, so the bytes currently
                // available on the stream are used instead.
                long l = entity.getContentLength();
                if (l == -1) {
                    l = entity.getContent().available();
                }
                LinkedList<Byte> byteList = new LinkedList<Byte>();
                /* 设定读取超时时间为30秒 */
                int HTTPCLIENT_INPUT_TIMEOUT = 30 * 1000;
                // These 30-second connect and socket timeouts apply to the execute call below,
                // whose response is the one read from here on.
                httpclient.getParams().setParameter("http.connection.timeout",
                        HTTPCLIENT_INPUT_TIMEOUT);
                httpclient.getParams().setParameter("http.socket.timeout",
                        HTTPCLIENT_INPUT_TIMEOUT);
                resp = httpclient.execute(httpget);
                l = l == -1 ? resp.getEntity().getContent().available() : l;
                if (l == 0 && resp.getEntity().getContentLength() == 0) {
                    return "405";
                }
                if (resp.getStatusLine().getStatusCode() == 200) {
                    InputStream in = resp.getEntity().getContent();
                    // A "code" header of "0", or no such header, means the picture follows and is
                    // saved.
                    Header[] headers = resp.getHeaders("code");
                    if (headers != null && headers.length > 0) {
                        String code = headers[0].getValue();
                        if (code.equals("0")) {
                            // 0表示有图片，继续保存
                        } else {
                            if (code.equals("-1")) {
                                /*没有图片信息*/
                                return "-10";
                            } else {
                                return headers[0].getValue();
                            }
                        }
                    }
                    //图片保存路径imagePath
                    String imagePath = PathUtils
                            .getSoftwarePath(mContext)
                            + DiagnoseConstants.DIAGNOSE_LIB_PATH
                            + "IMAGES/";
                    //图片保存名称imageName
                    String imageName = picId + ".png";
                    // The picture is saved as the software path plus the diagnose lib path plus
                    // "IMAGES/<picId>.png", and its directory is created first.
                    File file1 = new File(imagePath, imageName);
                    File file2 = new File(imagePath);
                    FileUtils.createDirectory(file2);
                    file1.createNewFile();
                    outputStream = new FileOutputStream(file1);
                    byte[] tmp = new byte[1024 * 10];
                    int temp = 0;
                    //读取http数据流
                    while ((temp = in.read(tmp)) != -1) {
                        outputStream.write(tmp, 0, temp);
                    }
                    in.close();
                    outputStream.flush();
                    outputStream.close();
                    return "0";
                }
            }
        } catch (Exception e) {
            // Any exception, including a failed file write, yields "-1"; the finally block still
            // shuts down the client's connection manager.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return "-1";
        } finally {
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return "-1";
    }

    @Override
    public void onSuccess(int requestId, Object requestResult) {
        // Only the download ID is handled: a case-insensitive "0" rebuilds the page with picId,
        // and every other status rebuilds it with the placeholder name.
        if (requestId == this.requestId) {
            String code = (String) requestResult; 
            if (code.equalsIgnoreCase("0"))// 获取图片成功
            {
                handler.obtainMessage(HtmlHandler.WHAT_DOWNLOAD_IMAGE_SUCCESS).sendToTarget();
            } else { 
                // 获取图片失败
                handler.obtainMessage(HtmlHandler.WHAT_DOWNLOAD_IMAGE_FAILED).sendToTarget();
            }
        }
    }
}
