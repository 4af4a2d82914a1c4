/*
 * Builds the Android view for one multi-page component from its BasicPageCompBean, choosing a
 * layout by the bean's component type and styling it from bit flags in its component, text and key
 * attributes. The built view is stored in bean.compView and reused on later calls, so most
 * branches inflate once and afterwards only rebind content and listeners. Edits in the view flow
 * back into the bean through ContentWatcher and the listener classes created here. For remote
 * html, requestContent, WebLoadHandler, PageStateWebClient and RetryClickListener form a loop:
 * fetch a URL, load it, report its state by code, refetch on a tap after failure.
 */
package com.renvenix.x431pro.widget.multipage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.MultiPageListAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.TestPlanExpandableAdapter;
import com.renvenix.x431pro.common.UserSessionUtils;
import com.renvenix.x431pro.module.content.action.ContentFetcher;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.MultiPageGroupBuilder;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.CircleProgressBar;
import com.renvenix.x431pro.widget.ProcessNodeView;
import com.renvenix.x431pro.widget.SimpleDropdownEditText;
import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class PageViewFactory {

    private LayoutInflater mInflater;

    /**
     * Must be the hosting Activity: requestContent casts it to DiagnoseActivity, and
     * WebLoadHandler and RetryClickListener read it for resources and network state.
     */
    Context context;

    /**
     * Attached to hex and VIN input fields, whose tag then holds the key attribute so the listener
     * can tell them apart; it must be set before createView to reach those fields, and a null
     * value leaves them without one.
     */
    public View.OnFocusChangeListener focusChangeListener;

    public static PageViewFactory instance;

    /**
     * Exposed to the page scripts of every html component built after it is set, under the fixed
     * interface name used in createView.
     */
    public Object jsBridge;

    public PageViewFactory(Context c) {
        context = c;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Copies a field's text into the bean after each change, so the bean follows what the field
     * shows; only afterTextChanged does any work.
     */
    public final class ContentWatcher implements TextWatcher {

        private BasicPageCompBean bean;

        public ContentWatcher(BasicPageCompBean bean) {
            this.bean = bean;
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            this.bean.setContent(editable.toString());
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    }

    /**
     * Sets the text, then reads font flags by masking one flag and shifting it down by 0 to 6
     * places before comparing with 1. Checks run in order, so a later one wins: italic replaces
     * the bold typeface, left gravity replaces centre, and blue replaces red, so with both the
     * bold and italic bits set the text ends up italic only.
     */
    private static void applyTextStyle(Context context, TextView textView, String text, int attr) {
        textView.setText(text);
        if (1 == (attr & BasicPageCompBean.STDD_COMPFONT_BOLD)) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (1 == (attr & BasicPageCompBean.STDD_COMPFONT_UNDL) >> 1) {
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        if (1 == (attr & BasicPageCompBean.STDD_COMPFONT_ITAL) >> 2) {
            textView.setTypeface(null, Typeface.ITALIC);
        }
        if (1 == (attr & BasicPageCompBean.STDD_COMPFONT_CENT) >> 3) {
            textView.setGravity(Gravity.CENTER);
        }
        if (1 == (attr & BasicPageCompBean.STDD_COMPFONT_LEFT) >> 4) {
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        if (1 == (attr & BasicPageCompBean.STDD_COMPFONT_RED) >> 5) {
            textView.setTextColor(context.getResources().getColor(R.color.multipage_module_color_red));
        }
        if (1 == (attr & BasicPageCompBean.STDD_COMPFONT_BLUE) >> 6) {
            textView.setTextColor(Color.BLUE);
        }
    }

    /**
     * Returns bean.compView after building or refreshing it for the bean's type; pIds and map are
     * read only by type 1 to find sibling process nodes, and width and height size process nodes
     * and the round progress bar and are passed to the list and test-plan adapters. An unknown
     * type, a type 11 bean without a root entry and a type 13 bean without a plan leave compView
     * as it was, possibly null.
     */
    @SuppressLint("JavascriptInterface")
    public final View createView(BasicPageCompBean bean, int width, int height, ArrayList<Integer> pIds,
                                 HashMap<Integer, BasicPageCompBean> map) {
        switch (bean.getCompType()) {
            // Unlike the other types, this branch builds a new container on every call.
            case 1: // process nodes
                bean.compView = new LinearLayout(context);
                LayoutParams params = null;
                // Bit 5 of the group's attributes stacks the nodes vertically, otherwise they sit
                // side by side; the same params object goes to every addView, and weight 1 gives
                // each node an equal share of the free space.
                if (1 != (bean.getCompAttributes() & BasicPageCompBean.STDD_COMPCOMB_VER) >> 5) {
                    ((LinearLayout) bean.compView).setOrientation(LinearLayout.HORIZONTAL);
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                } else {
                    ((LinearLayout) bean.compView).setOrientation(LinearLayout.VERTICAL);
                    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
                params.weight = 1.0f;
                // Only ids whose bean exists and is itself of type 1 are kept, so the lookup in
                // the next loop never returns null.
                ArrayList<Integer> processNodeIds = new ArrayList<Integer>();
                for (int i = 0; i < pIds.size(); i++) {
                    BasicPageCompBean child = map.get(pIds.get(i));
                    if (null != child && child.getCompType() == 1) {
                        processNodeIds.add(pIds.get(i));
                    }
                }
                for (int i = 0; i < processNodeIds.size(); i++) {
                    BasicPageCompBean processNodeBean = map.get(processNodeIds.get(i));
                    // The first node is active, the last pending and the rest unset; three nodes
                    // give active, unset, pending, and a single node is active because the first
                    // test wins.
                    int nodeState = ProcessNodeView.STATE_UNSET;
                    if (0 == i) {
                        nodeState = ProcessNodeView.STATE_ACTIVE;
                    } else if (i == processNodeIds.size() - 1) {
                        nodeState = ProcessNodeView.STATE_PENDING;
                    }
                    int color;
                    int radius;
                    int direction;
                    RelativeLayout view;
                    // A disabled node is drawn green with radius 8, an enabled one green with
                    // radius 16, any other grey with radius 8; disabled is tested first, so it
                    // wins when both bits are set.
                    if (1 == (processNodeBean.getCompAttributes() & BasicPageCompBean.STDD_COMPATTR_DISABL) >> 1) {
                        color = context.getResources().getColor(R.color.multipage_green);
                        radius = 8;
                    } else if (1 == (processNodeBean.getCompAttributes() & BasicPageCompBean.STDD_COMPATTR_ENABLE)) {
                        color = context.getResources().getColor(R.color.multipage_green);
                        radius = 16;
                    } else {
                        color = context.getResources().getColor(R.color.multipage_grey);
                        radius = 8;
                    }
                    // Each node's own bit 5 picks its layout and direction constant and sets the
                    // shared params' width or height, so the value set for the last node applies
                    // to every node view.
                    if (1 == (processNodeBean.getCompAttributes() & BasicPageCompBean.STDD_COMPCOMB_VER) >> 5) {
                        direction = ProcessNodeView.STATE_FINISHED;
                        view = (RelativeLayout) mInflater.inflate(R.layout.layout_multipage_proc_node_horizontal, null);
                        params.width = width;
                    } else {
                        direction = ProcessNodeView.STATE_IDLE;
                        view = (RelativeLayout) mInflater.inflate(R.layout.layout_multipage_proc_node_vertical, null);
                        params.height = height;
                    }
                    ProcessNodeView node = (ProcessNodeView) view.findViewById(R.id.node);
                    node.configure(nodeState, radius, color, direction);
                    TextView progressTextView = (TextView) view.findViewById(R.id.content);
                    applyTextStyle(context, progressTextView, processNodeBean.getContent(), processNodeBean.getTextAttributes());
                    ((LinearLayout) bean.compView).addView(view, params);
                }
                break;
            case 2: // static text
                if (null == bean.compView) {
                    bean.compView = mInflater.inflate(R.layout.layout_multipage_static, null);
                }
                TextView staticTextView = (TextView) bean.compView.findViewById(R.id.content);
                // The text scrolls inside its own box, and ParentTouchListener keeps the parent
                // from taking over the drag while it does.
                staticTextView.setMovementMethod(new ScrollingMovementMethod());
                TextView textView = (TextView) bean.compView.findViewById(R.id.content);
                textView.setOnTouchListener(new ParentTouchListener(this));
                applyTextStyle(context, (TextView) bean.compView.findViewById(R.id.content), bean.getContent(), bean.getTextAttributes());
                break;
            case 3: // button
                if (null == bean.compView) {
                    bean.compView = mInflater.inflate(R.layout.layout_multipage_btn, null);
                }
                Button btn = (Button) bean.compView.findViewById(R.id.content);
                btn.setEnabled((BasicPageCompBean.STDD_COMPATTR_DISABL == (bean.getCompAttributes() & BasicPageCompBean.STDD_COMPATTR_DISABL)) ? false : true);
                applyTextStyle(context, (TextView) bean.compView.findViewById(R.id.content), bean.getContent(), bean.getTextAttributes());
                // Push-style buttons get a touch listener, all other buttons a click listener.
                if (BasicPageCompBean.STDD_COMPBUTT_PUSH == (bean.getCompAttributes() & BasicPageCompBean.STDD_COMPBUTT_PUSH)) {
                    btn.setOnTouchListener(new ButtonTouchListener(this, bean));
                } else {
                    btn.setOnClickListener(new ButtonClickListener(this, bean));
                }
                break;
            case 4: // input
                if (null == bean.compView) {
                    bean.compView = mInflater.inflate(R.layout.layout_multipage_input, null);
                }
                TextView title = (TextView) bean.compView.findViewById(R.id.title);
                title.setText(bean.getTitle());
                EditText input = (EditText) bean.compView.findViewById(R.id.content);
                applyTextStyle(context, (EditText) bean.compView.findViewById(R.id.content), bean.getContent(), bean.getTextAttributes());
                // Decimal keys get a numeric keyboard; hex and VIN keys keep the default input
                // type but carry the key attribute as tag for focusChangeListener; other key types
                // get neither.
                if (BasicPageCompBean.STDD_COMPKEY_DEC == bean.getKeyAttributes()) {
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (BasicPageCompBean.STDD_COMPKEY_HEX == bean.getKeyAttributes() || BasicPageCompBean.STDD_COMPKEY_VIN == bean.getKeyAttributes()) {
                    input.setTag(bean.getKeyAttributes());
                    input.setOnFocusChangeListener(focusChangeListener);
                }
                input.addTextChangedListener(new ContentWatcher(bean));
                break;
            case 5: // combo box
                if (null == bean.compView) {
                    bean.compView = mInflater.inflate(R.layout.layout_multipage_comb, null);
                }
                title = (TextView) bean.compView.findViewById(R.id.title);
                title.setText(bean.getTitle());
                applyTextStyle(context, (TextView) bean.compView.findViewById(R.id.content), bean.getContent(), bean.getTextAttributes());
                SimpleDropdownEditText simpleText = (SimpleDropdownEditText) bean.compView.findViewById(R.id.content);
                simpleText.setList(bean.getArrCombInput());
                // A disabled combo cannot open its list and gets a fixed background colour.
                if (BasicPageCompBean.STDD_COMPATTR_DISABL == (bean.getCompAttributes() & BasicPageCompBean.STDD_COMPATTR_DISABL)) {
                    simpleText.setCanPopupWindow(false);
                    simpleText.setBackgroundColor(0xFF9D9D9D);
                }
                // The field stays enabled but takes no focus, keys or clicks, so it cannot be
                // typed into; text set through the widget still reaches ContentWatcher.
                simpleText.setEnabled(true);
                simpleText.setFocusableInTouchMode(false);
                simpleText.setKeyListener(null);
                simpleText.setClickable(false);
                simpleText.setFocusable(false);
                simpleText.setMovementMethod(ScrollingMovementMethod.getInstance());
                simpleText.addTextChangedListener(new ContentWatcher(bean));
                break;
            case 6: // slider
                if (null == bean.compView) {
                    bean.compView = mInflater.inflate(R.layout.layout_multipage_slip, null);
                }
                TextView sliderTextView = (TextView) bean.compView.findViewById(R.id.title);
                SeekBar seekBar = (SeekBar) bean.compView.findViewById(R.id.seek_bar);
                ImageView del = (ImageView) bean.compView.findViewById(R.id.del);
                del.setOnClickListener(new SliderDecreaseListener(this, bean, seekBar, sliderTextView));

                ImageView add = (ImageView) bean.compView.findViewById(R.id.add);
                add.setOnClickListener(new SliderIncreaseListener(this, bean, seekBar, sliderTextView));

                // Progress is the value's place in [min, max] as a whole percent: min 0, max 200,
                // value 50 gives 50*100/200 = 25; integer division drops any fraction, and equal
                // bounds give 0 instead of dividing by zero.
                if (bean.getSliderMax() - bean.getSliderMin() != 0) {
                    seekBar.setProgress((bean.getSliderValue() - bean.getSliderMin()) * 100 / (bean.getSliderMax() - bean.getSliderMin()));
                } else {
                    seekBar.setProgress(0);
                }
                // The label shows value divided by times as a double, so 50 and 10 give "5.0".
                double value = bean.getSliderValue();
                double times = bean.getSliderTimes();
                sliderTextView.setText(value / times + "");
                seekBar.setOnSeekBarChangeListener(new SliderSeekListener(this, bean, sliderTextView));
                break;
            case 7: // list
                if (null == bean.compView) {
                    bean.compView = mInflater.inflate(R.layout.layout_multipage_list, null);
                }
                ListView listView = (ListView) bean.compView.findViewById(R.id.list);
                // The adapter is built once with the first call's width; later calls only tell it
                // to refresh from the bean.
                if (null == listView.getAdapter()) {
                    MultiPageListAdapter adapter = new MultiPageListAdapter(context, width, bean);
                    listView.setAdapter(adapter);
                    listView.setOnTouchListener(new SideListTouchListener(this, listView));
                    listView.setOnItemClickListener(new SideListItemClickListener(this, adapter));
                } else {
                    ((MultiPageListAdapter) (listView.getAdapter())).notifyDataSetChanged();
                }
                break;
            case 8: // check box
                if (null == bean.compView) {
                    bean.compView = mInflater.inflate(R.layout.layout_multipage_checkbox, null);
                }
                title = (TextView) bean.compView.findViewById(R.id.title);
                applyTextStyle(context, title, bean.getTitle(), bean.getTextAttributes());
                CheckBox checkbox = (CheckBox) bean.compView.findViewById(R.id.checkbox);
                checkbox.setEnabled((BasicPageCompBean.STDD_COMPATTR_DISABL == (bean.getCompAttributes() & BasicPageCompBean.STDD_COMPATTR_DISABL)) ? false : true);
                // The listener is attached before the initial state is applied, so that change
                // reaches it too. The first build marks the bean initialised and ticks the box
                // only when bit 6 is set; later builds restore the checked state held in the bean.
                checkbox.setOnCheckedChangeListener(new CombCheckedListener(this, bean));
                if (bean.getIfCombCheckInit()) {
                    checkbox.setChecked(bean.isCombChecked());
                } else {
                    bean.setIfCombCheckInit(true);
                    if (1 == (bean.getCompAttributes() & BasicPageCompBean.STDD_COMPCHK_SEL) >> 6) {
                        checkbox.setChecked(true);
                    }
                }
                break;
            case 9: // picture
                if (null == bean.compView) {
                    bean.compView = mInflater.inflate(R.layout.layout_multipage_pic, null);
                }
                // Content is a file path; decodeFile returns null when it cannot decode the file,
                // which leaves the image empty.
                Bitmap bitmap = BitmapFactory.decodeFile(bean.getContent());
                ((ImageView) bean.compView.findViewById(R.id.content)).setImageBitmap(bitmap);
                break;
            case 10: // html
                if (null == bean.compView) {
                    bean.compView = mInflater.inflate(R.layout.layout_multipage_html, null);
                }
                final WebView webView = (WebView) bean.compView.findViewById(R.id.webview);
                final TextView tip = (TextView) bean.compView.findViewById(R.id.loading_html);
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                if (Build.VERSION.SDK_INT > 16) {
                    webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                    webView.getSettings().setAllowFileAccessFromFileURLs(false);
                }
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.addJavascriptInterface(jsBridge, "Yuanzheng");
                webView.clearFormData();

                // Bit 0 of the text attributes turns on pinch zoom without on-screen zoom buttons.
                if (1 == (bean.getTextAttributes() & BasicPageCompBean.STDD_COMPFONT_BOLD)) {
                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.getSettings().setDisplayZoomControls(false);
                }

                // Bit 1 or 2 marks remote content: the bean's content is passed to ContentFetcher
                // for a URL, and the retry listener, web client and requestContent share one
                // handler so load state and retries stay tied to this view.
                if (1 == (bean.getTextAttributes() & BasicPageCompBean.STDD_COMPFONT_UNDL) >> 1
                        || 1 == (bean.getTextAttributes() & BasicPageCompBean.STDD_COMPFONT_ITAL) >> 2) {
                    final Handler handler = new WebLoadHandler(this, webView, tip);
                    tip.setOnClickListener(new RetryClickListener(this, tip, handler, bean));
                    webView.setWebViewClient(new PageStateWebClient(this, handler));
                    requestContent(handler, bean);
                } else if (1 == (bean.getTextAttributes() & BasicPageCompBean.STDD_COMPHTML_FILE) >> 7) {
                    webView.loadUrl("file://" + bean.getContent());
                } else {
                    // Otherwise content is raw HTML: a UTF-8 meta head is prepended, the markup is
                    // written to a file named by a 17-digit millisecond timestamp under the multi
                    // directory and loaded from there, and if the write fails the same markup is
                    // loaded straight from the string.
                    String text = bean.getContent();
                    text = "<head><meta charset=\"utf-8\"></head>" + text;
                    SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String fileName = newDateFormat.format(new Date(System.currentTimeMillis())) + ".html";
                    String fileDir = PathUtils.joinPath(new String[]{PathUtils.getDirPath(context), "multi"});
                    String absoulePath = fileDir + fileName;
                    if (FileUtils.writeToFile(text, absoulePath)) {
                        webView.loadUrl("file://" + absoulePath);
                    } else {
                        webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                    }
                }
                break;
            case 11: // component group
                // A group is built only when its father-to-child map has a root entry under key 0;
                // the builder needs init before build, and its root view replaces compView.
                if (bean.getMapFather2Child().size() > 0 && bean.getMapFather2Child().containsKey(0)) {
                    MultiPageGroupBuilder builder = new MultiPageGroupBuilder();
                    builder.init(context, bean);
                    builder.build();
                    bean.compView = builder.rootView;
                }
                break;
            case 12: // progress bar
                // Bit 5 selects the round bar; otherwise a linear bar on a fixed 0 to 100 scale is
                // used.
                if (1 == (bean.getCompAttributes() & BasicPageCompBean.STDD_COMPCOMB_VER) >> 5) {
                    if (null == bean.compView) {
                        bean.compView = mInflater.inflate(R.layout.layout_multipage_progressbar_round, null);
                    }
                    TextView textContent = (TextView) bean.compView.findViewById(R.id.content);
                    applyTextStyle(context, textContent, bean.getContent(), bean.getTextAttributes());
                    CircleProgressBar progressbar = (CircleProgressBar) bean.compView.findViewById(R.id.round_progress);
                    // The circle is sized from the smaller of width and the height left after the
                    // label and a 10dp margin, at a third and a sixth of it: width 300, height
                    // 500, label 50 and 10dp as 20px leave 430, so 300 is smaller and the sizes
                    // are 100 and 50.
                    height = height - (int) ActivityNavigator.getTextHeight(textContent, bean.getContent(), width);
                    if (width < height - (int) ActivityNavigator.dpToPx(10.0f, context)) {
                        progressbar.setCircleSize(width / 3, width / 6);
                    } else {
                        progressbar.setCircleSize(((height - (int) ActivityNavigator.dpToPx(10.0f, context))) / 3, ((height - (int) ActivityNavigator.dpToPx(10.0f, context)) / 6));
                    }
                    progressbar.setProgress(bean.getValueProgressBar());
                } else {
                    if (null == bean.compView) {
                        bean.compView = mInflater.inflate(R.layout.layout_multipage_progressbar_line, null);
                    }
                    final ProgressbarGraduation graduation = (ProgressbarGraduation) bean.compView.findViewById(R.id.progressbar);
                    graduation.setProgressMax(100f);
                    graduation.setProgressMin(0f);
                    graduation.setLabelCount(0);
                    graduation.setLabelTextSize(26f);
                    graduation.setProgress(bean.getValueProgressBar());
                    graduation.setTextIsDisplayable(true);
                    applyTextStyle(context, (TextView) bean.compView.findViewById(R.id.content), bean.getContent(), bean.getTextAttributes());
                }
                break;
            case 13: // test plan
                // Without a plan bean nothing is built and compView is returned as it was.
                if (null == bean.getTestPlanBean()) {
                    break;
                } else {
                    if (null == bean.compView) {
                        bean.compView = mInflater.inflate(R.layout.layout_multipage_cplan, null);
                    }
                    // A new adapter is made on every call from the current plan; the inflated root
                    // is itself the DrawerLayout that contains the option list.
                    TestPlanExpandableAdapter testPlanAdapter = new TestPlanExpandableAdapter(context, width, bean.getTestPlanBean());
                    ExpandableListView expandlistview = (ExpandableListView) bean.compView.findViewById(R.id.list);
                    ListView optionListView = (ListView) bean.compView.findViewById(R.id.option_list);
                    ArrayList<Integer> explist = new ArrayList<Integer>();
                    explist.add(100);
                    DrawerLayout drawerLayout = (DrawerLayout) bean.compView;
                    drawerLayout.setScrimColor(0x33000000);
                    expandlistview.setAdapter(testPlanAdapter);
                    expandlistview.setOnTouchListener(new ExpandableListTouchListener(this, expandlistview));
                    expandlistview.setOnGroupClickListener(new TestPlanGroupClickListener(this, bean, drawerLayout, testPlanAdapter, explist, optionListView));
                    optionListView.setOnItemClickListener(new DrawerItemClickListener(this, drawerLayout, bean));
                    optionListView.setOnTouchListener(new DrawerListTouchListener(this, optionListView));
                }
                break;
        }
        return bean.compView;
    }

    /**
     * 请求html文件url.
     */
    final void requestContent(final Handler handler, final BasicPageCompBean bean) {

        // Not logged in: the Activity's login check runs with a callback that receives this bean
        // and handler. Logged in with a valid session: getHtmlUrl runs on the calling thread and
        // its URL is posted as code 0, which WebLoadHandler loads; an HTTP failure or an invalid
        // session posts code 3, which shows the retry tip.
        if (!SettingsStore.getInstance(context).get("login_state").equalsIgnoreCase("1")) {
            ((DiagnoseActivity) context).checkLogin(context, new UpdateTaskCallback(this, bean, handler));
        } else if (UserSessionUtils.isSessionValid(context)) {

            ContentFetcher contentFetcher = new ContentFetcher(context);
            try {
                String url = contentFetcher.getHtmlUrl(bean.getContent());
                Message msg = new Message();
                msg.what = 0;
                msg.obj = url;
                handler.sendMessage(msg);

            } catch (HttpRequestException e) {
                e.printStackTrace();
                handler.obtainMessage(3).sendToTarget();
            }
        } else {
            handler.obtainMessage(3).sendToTarget();
        }
    }

}
