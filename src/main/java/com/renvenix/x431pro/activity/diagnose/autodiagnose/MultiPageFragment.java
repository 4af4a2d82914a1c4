/*
 * Shows a scripted diagnostic screen as a ViewPager of pages whose layout comes from page beans
 * held by the shared MultiPageCompUtils, keyed by page serial number. buildPages inflates one view
 * per page in ascending serial order and schedules a BuildPageViewTask for each. layoutModules
 * places a page's modules by percentage, and layoutComps arranges a module's components in rows
 * using PageViewFactory. Web components call back through the two JavaScript interface methods,
 * which pack their data into byte buffers for MultiPageCompUtils. An optional translation walks
 * the view tree and caches translated strings, and width changes or refresh callbacks either
 * re-create existing component views or rebuild every page.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageBean.PageModule;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.MultiPageCompUtils;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.listener.PageRefreshListener;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.common.ThemeHelper;
import com.renvenix.x431pro.utils.ClickFilter;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.diagnose.TranslationUtil;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.dialog.LoadingDialog2;
import com.renvenix.x431pro.widget.multipage.PageViewFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 脚本动态UI页面框架
 */
public final class MultiPageFragment extends BaseDiagnoseFragment2 implements
        ViewPager.OnPageChangeListener {
    private MultiPageCompUtils compUtils;
    private int pageCount = 0;
    /**
     * Page beans keyed by page serial number, replaced in onActivityCreated by the map held in
     * MultiPageCompUtils.
     */
    HashMap<Integer, BasicPageBean> pageBeans = new HashMap<Integer, BasicPageBean>();
    /**
     * One view per page, in ascending serial order, so index i pairs with pageSnIndexes[i] and
     * with the pager position.
     */
    private ArrayList<View> pageViews = new ArrayList<View>();
    private int currentPageIndex = -1;
    View keyboardView = null;
    private PagerSlidingTabStrip tabStrip;
    private MyViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Insertion order keeps the translate button ahead of the leave-translation button when the
     * bottom bar is built.
     */
    private LinkedHashMap<Integer, Integer> bottomButtonMap = new LinkedHashMap<Integer, Integer>();
    PageViewFactory compViewFactory;
    /**
     * When true, the next buildPages inflates every page again instead of refreshing the component
     * views in place.
     */
    boolean needsRebuild = true;
    /**
     * Starts at 0, so the first configuration change with any nonzero width triggers a rebuild.
     */
    int lastScreenWidthDp;
    /**
     * Maps pager position to page serial number, in ascending order; it is filled by a full
     * buildPages.
     */
    int[] pageSnIndexes;
    /**
     * Handed to the shared PageViewFactory in onActivityCreated.
     */
    private View.OnFocusChangeListener focusListener = new FocusChangeListener(this);
    /**
     * Positions each module of a page as a child of the page's RelativeLayout, turning percentages
     * into pixels from the page's current size. For example, a 1000x600 page with leftRadio 30 and
     * topRadio 50 puts a module at margins 300 and 300. A page with no modules keeps its existing
     * children.
     */
    void layoutModules(RelativeLayout pageLayout, BasicPageBean pageBean) {
        if (null == pageBean) {
            return;
        }
        if (pageBean.getArrPageModule().size() > 0) {

            pageLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mContext);

            if (pageLayout == null) {
                return;
            }
            int pageWidth = pageLayout.getWidth();
            int pageHeight = pageLayout.getHeight();
            int leftRadio = 0;
            int topRadio = 0;
            // Height of the latest module shorter than the full page; it is added to topRadio when
            // a row wraps.
            int rowHeight = 0;
            for (int j = 0; j < pageBean.getArrPageModule().size(); j++) {
                int width = 0;
                int height = 0;
                PageModule module = (PageModule) pageBean.getArrPageModule().get(j);
                width = module.getHorizontalRadios();
                height = module.getVerticalRadios();
                int left = 0;
                int top = 0;
                // Module widths are percentages summed along a row. Once they reach 100 the row
                // wraps. Earlier full-height modules stay as columns, so the next row starts to
                // their right, below the latest earlier module that is not full height.
                // With A(w30,h100), B(w70,h50), C(w70,h50), C lands at left 30%, top 50%.
                if (leftRadio >= 100) {
                    leftRadio = 0;
                    for (int m = 0; m < j; m++) {
                        if (((PageModule) pageBean.getArrPageModule().get(m))
                                .getVerticalRadios() < 100) {
                            topRadio += rowHeight;
                            break;
                        } else {
                            leftRadio += ((PageModule) pageBean.getArrPageModule().get(m))
                                    .getHorizontalRadios();
                        }
                    }
                }
                // Integer pixel arithmetic truncates, so modules whose percentages sum to 100 can
                // leave a pixel or two uncovered.
                left = leftRadio * pageWidth / 100;
                top = topRadio * pageHeight / 100;

                View moduleView = inflater.inflate(
                        R.layout.layout_multipage_module, null);
                LinearLayout moduleLayout = (LinearLayout) moduleView
                        .findViewById(R.id.root);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                lp.width = pageWidth * width / 100;
                lp.height = height * pageHeight / 100;
                lp.leftMargin = left;
                lp.topMargin = top;
                moduleLayout.setOrientation(LinearLayout.VERTICAL);

                // 解析模块属性
                int attr = module.getModuleAtt();// 模块整体属性
                Drawable bgDrawable = mContext.getResources().getDrawable(
                        R.drawable.module_bg);
                Drawable bgTopLineDrawable = mContext.getResources()
                        .getDrawable(R.drawable.module_bg);
                // When both the dashed and solid flags test true, the dashed line is used because
                // it is checked first.
                if ((BasicPageBean.STDD_MCS_DOTL & attr) >> 2 == 1) {
                    bgTopLineDrawable = mContext.getResources().getDrawable(
                            R.drawable.module_bg_line_dash);
                } else if ((BasicPageBean.STDD_MCS_FULL & attr) >> 3 == 1) {
                    bgTopLineDrawable = mContext.getResources().getDrawable(
                            R.drawable.module_bg_line_solid);
                }
                // the line drawable lies underneath; the inset background leaves it visible as a divider
                LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                        bgTopLineDrawable, bgDrawable});
                // The background layer is inset on the left only when the vertical-line flag is
                // set and the module is not at the left edge, and on top only when the
                // horizontal-line flag is set and the module is not at the top edge. A module at
                // the corner therefore never draws a divider.
                layerDrawable
                        .setLayerInset(
                                1,
                                (BasicPageBean.STDD_MCS_VERL & attr) == 1 && left > 0 ? (int) getResources()
                                        .getDimension(
                                                R.dimen.multipage_module_divider_width)
                                        : 0,

                                (BasicPageBean.STDD_MCS_HORL & attr) >> 1 == 1 && top > 0 ? (int) getResources()
                                        .getDimension(
                                                R.dimen.multipage_module_divider_width)
                                        : 0, 0, 0);
                moduleView.setBackground(layerDrawable);
                pageLayout.addView(moduleView, lp);

                // comps
                if (null != module.getArrPageCompSn()) {
                    // layoutComps reads the module's width and height, which are zero before
                    // layout. Posting to the view's queue defers component building until after
                    // the current pass.
                    moduleView.post(new LayoutModuleCompsTask(this, moduleLayout, module, pageBean));
                }
                // Widths add up along the row until the sum reaches 100, and the next module then
                // wraps.
                leftRadio += width;
                // Full-height modules are left out of rowHeight, so a wrapped row is placed below
                // the shorter modules only.
                if (height < 100) {
                    rowHeight = height;
                }

            }

        }

    }

    /**
     * 在模块中按行排列各个组件
     *
     * @param moduleLayout 模块的layout
     * @param compSns      模块中组件的序号
     * @param compMap      序号到组件的映射
     */
    void layoutComps(LinearLayout moduleLayout, ArrayList compSns, HashMap compMap) {
        // Splits a module's width and height by each component's percentages. For example, in a
        // 400x300 module a component with horizontal radios 25 and vertical radios 50 gets 100x150
        // pixels, with margins from its split radios. A new row starts whenever a component's
        // horizontal split is 0.
        if (moduleLayout == null) {
            return;
        }
        int moduleWidth = moduleLayout.getWidth();
        int moduleHeight = moduleLayout.getHeight();
        getActivity().getLayoutInflater();
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // A first row is always added, so components before any zero split share it.
        LinearLayout rowLayout = new LinearLayout(mContext);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setLayoutParams(rowParams);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        moduleLayout.addView(rowLayout);
        boolean typeOneCompAdded = false;
        for (int compIndex = 0; compIndex < compSns.size(); compIndex++) {
            BasicPageCompBean compBean = (BasicPageCompBean) compMap.get(compSns.get(compIndex));
            // 水平间隔为0时另起一行
            if (compBean.getHorizontalSplitRadios() == 0) {
                rowLayout = new LinearLayout(mContext);
                rowLayout.setLayoutParams(rowParams);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                moduleLayout.addView(rowLayout);
            }
            LinearLayout.LayoutParams compParams = new LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            compParams.width = compBean.getHorizontalRadios() * moduleWidth / 100;
            // A vertical radios value of 255 keeps the height at WRAP_CONTENT and leaves both
            // margins at 0.
            if (compBean.getVerticalRadios() != 255) {
                compParams.height = compBean.getVerticalRadios() * moduleHeight / 100;
                compParams.leftMargin = compBean.getHorizontalSplitRadios() * moduleWidth / 100;
                compParams.topMargin = compBean.getVerticalSplitRadios() * moduleHeight / 100;
            }
            // A component type outside 1 to 13 keeps this blank View, which still occupies its
            // computed width in the row.
            View compView = new View(mContext);
            switch (compBean.getCompType()) {
                case 1:
                    // 每个模块只生成第一个类型1的组件
                    if (typeOneCompAdded) {
                        // Later type-1 components in the same module are skipped entirely, with no
                        // view added and no attributes applied.
                        continue;
                    }
                    compView = compViewFactory.createView(compBean, compParams.width,
                            compParams.height, compSns, compMap);
                    typeOneCompAdded = true;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    compView = compViewFactory.createView(compBean, compParams.width,
                            compParams.height, compSns, compMap);
                    break;
                default:
                    break;
            }
            applyCompAttributes(compBean.getCompType(), compView, compBean.getCompAttributes());
            // The factory may return a view that is already attached, and adding it again would
            // throw, so only parentless views are added to the row.
            if (compView != null && compView.getParent() == null) {
                rowLayout.addView(compView, compParams);
            }
        }
    }

    /**
     * 递归定位指定View及其子View.翻译指定
     *
     * @param view 页面的根layout
     * @return 页面是否翻译完毕
     */
    private boolean translateView(View view) {
        // Walks the view tree depth-first and translates each non-empty TextView that is not an
        // EditText. Cached strings are applied through a posted task, and uncached ones are sent
        // trimmed to TranslationUtil with the untrimmed text as the cache key. WebViews are
        // skipped even though they are ViewGroups. The method returns false only when translation
        // was stopped when it was entered, and true otherwise.
        if (translatedTextCache == null) {
            translatedTextCache = new HashMap<String, String>();
        }
        if (translationStopped) {
            return false;
        }
        if (view instanceof TextView && !(view instanceof EditText)) {// 针对TextView的特殊处理
            final CharSequence csString = ((TextView) view).getText();
            final String textString = csString.toString();
            if (!TextUtils.isEmpty(textString)) {
                if (translatedTextCache.containsKey(textString)) {
                    view.post(new ApplyCachedTextTask(this, view, textString));
                } else {
                    TranslationUtil.getInstance().translate2(textString.trim(),
                            new TranslateTextCallback(this, textString, view));
                }
            }
        } else if (view instanceof ViewGroup && !(view instanceof WebView)) {// 容器类的View
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                translateView(((ViewGroup) view).getChildAt(i));
            }
        }
        return true;
    }

    /**
     * Maps the original text of a view to its translation; it is created lazily by translateView.
     */
    HashMap<String, String> translatedTextCache;
    LoadingDialog2 translateDialog;
    ProgressBar translateProgressBar;
    /**
     * Reset to false before each translation pass; a true value makes translateView return at
     * once.
     */
    boolean translationStopped;
    int pendingTranslateCount;

    /**
     * Reapplies only texts already present in the cache and never issues new translation requests.
     * It requires translatedTextCache to be non-null.
     */
    void applyCachedTranslation(View view) {
        if (view instanceof TextView && !(view instanceof EditText)) {
            final CharSequence csString = ((TextView) view).getText();
            final String textString = csString.toString();
            if (!TextUtils.isEmpty(textString)) {
                if (translatedTextCache.containsKey(textString)) {
                    view.post(new ApplyCachedTextTask(this, view, textString));
                }
            }
        } else if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applyCachedTranslation(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change in screen width in dp rebuilds the pages; orientation or other changes
        // with the same width are ignored.
        if (newConfig.screenWidthDp == lastScreenWidthDp) {
            return;
        }
        lastScreenWidthDp = newConfig.screenWidthDp;
        needsRebuild = true;
        // Dropping the component views first makes the full rebuild create them again at the new
        // sizes, and the translation button is then shown as unchecked.
        clearCompViews();
        refreshLayout();
        setBtnChecked(R.string.btn_translation, false);
    }

    /**
     * Returns the pager position of a page serial number, or 0 when it is absent. For example,
     * with {3, 5, 9}, serial 5 gives 1 and serial 7 gives 0.
     */
    private int indexOfPageSn(int pageSn) {
        int position = 0;
        for (int i = 0; i < pageSnIndexes.length; i++) {
            if (pageSnIndexes[i] == pageSn) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment so the dispatcher can call refreshSpecifiedComps.
        diagnoseDispatcher.setPageRefreshListener((PageRefreshListener) this);
        bottomButtonMap.put(R.string.btn_translation, 0);
        bottomButtonMap.put(R.string.btn_translation_out, 0);

        compUtils = MultiPageCompUtils.getInstance();
        compUtils.setmContext(mContext);
        // The factory is a static singleton shared by every instance of this fragment, and each
        // onActivityCreated points its focus listener and JavaScript bridge at the newest
        // fragment.
        if (PageViewFactory.instance == null) {
            PageViewFactory.instance = new PageViewFactory(mContext);
        }
        compViewFactory = PageViewFactory.instance;
        compViewFactory.focusChangeListener = focusListener;
        compViewFactory.jsBridge = this;
        pageBeans = compUtils.getArrPageBean();
        pageCount = pageBeans.size();
        // buildPages needs needsRebuild, still true here, to inflate every page on this first
        // call.
        buildPages();
        initTranslationDialog();
    }

    private void initTranslationDialog() {
        // For the locale codes listed, this returns early, so neither the bottom translation
        // buttons nor the dialog is created and translateDialog stays null.
        String language = LocaleUtils.getLocaleCode();
        if (language.equalsIgnoreCase("ZH") || language.equalsIgnoreCase("TW") || language.equalsIgnoreCase("HK")
                || language.equalsIgnoreCase("EN") || language.equalsIgnoreCase("CN")) {
            return;
        }
        initDiagnoseBottomView(bottomButtonMap);
        translateDialog = new LoadingDialog2(getActivity(), getString(R.string.diag_tip_translating), true);
        translateProgressBar = translateDialog.progressBar;
    }

    private void refreshLayout() {
        // After the rebuild, RefreshDelayedTask is scheduled one second later, but only when a
        // cache exists and translation was requested.
        buildPages();
        if (null != translatedTextCache && translationRequested && mContentView != null) {
            mContentView.postDelayed(new RefreshDelayedTask(this), 1000);
        }
    }

    /**
     * 实际完成页面布局
     */
    private void buildPages() {
        // Fast path: the pages exist and their count is unchanged. A page that still has its
        // loading placeholder gets its modules laid out, and otherwise each existing component
        // view is rebuilt by the factory at its current size with its attributes reapplied.
        // Components without a view are left alone.
        if (!needsRebuild && pageViews.size() == pageBeans.size()) {
            Set<Integer> s = pageBeans.keySet();
            List<Integer> pageSns = new ArrayList<Integer>(s);
            Collections.sort(pageSns);
            for (int pagei = 0; pagei < pageSns.size(); pagei++) {
                Integer pageIndex = pageSns.get(pagei);
                View pageView = pageViews.get(pagei);
                if (pageView.findViewById(R.id.loading) != null) {
                    layoutModules((RelativeLayout) pageView, pageBeans.get(pageIndex));
                } else if (pageBeans.get(pageIndex) != null) {

                    for (int moduleIndex = 0; moduleIndex < pageBeans
                            .get(pageIndex).getArrPageModule().size(); moduleIndex++) {
                        PageModule module = (PageModule) pageBeans.get(pageIndex)
                                .getArrPageModule().get(moduleIndex);
                        for (int compIndex = 0; compIndex < module
                                .getArrPageCompSn().size(); compIndex++) {
                            BasicPageCompBean compBean = (BasicPageCompBean) pageBeans
                                    .get(pageIndex)
                                    .getMapCompSn2Comp()
                                    .get(module.getArrPageCompSn().get(
                                            compIndex));
                            if ((1 != compBean.getCompType() || compBean.compView != null) && null != compBean.compView) {
                                int compWidth = compBean.compView.getWidth();
                                int compHeight = compBean.compView.getHeight();
                                compViewFactory.createView(compBean, compWidth,
                                        compHeight,
                                        module.getArrPageCompSn(), pageBeans
                                                .get(pageIndex)
                                                .getMapCompSn2Comp());
                                applyCompAttributes(compBean.getCompType(), compBean.compView, compBean.getCompAttributes());
                            }
                        }
                    }
                }
            }
            return;
        }
        // Full path: every page view is inflated again, so views from the previous build are
        // discarded.
        needsRebuild = false;
        pageViews.clear();
        viewPager = (MyViewPager) mContentView
                .findViewById(R.id.pager);
        keyboardView = (View) mContentView
                .findViewById(R.id.keyboard_view);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        String[] pageTitles = new String[pageBeans.size()];
        pageSnIndexes = new int[pageBeans.size()];
        Set<Integer> s = pageBeans.keySet();
        List<Integer> pageSns = new ArrayList<Integer>(s);
        Collections.sort(pageSns);
        for (int pagei = 0; pagei < pageSns.size(); pagei++) {
            final Integer pageIndex = pageSns.get(pagei);
            View pageView = inflater.inflate(R.layout.item_multipage_viewpage,
                    null);
            pageViews.add(pageView);
            // The page content is filled in 100 ms later by BuildPageViewTask, after the pager has
            // had a chance to size the page.
            pageView.postDelayed(new BuildPageViewTask(this, pageView, pageIndex), 100L);

            // 初始化viewpager的title
            pageTitles[pagei] = pageBeans.get(pageIndex).getTitle();
            pageSnIndexes[pagei] = pageIndex;
        }

        // 配置适配器，TITLE以及ITEM页面
        pagerAdapter = new ViewPagerAdapter(pageViews, pageTitles);
        viewPager.setAdapter(pagerAdapter);
        // Keeping every page offscreen stops the pager from destroying page views that are built
        // only once.
        viewPager.setOffscreenPageLimit(pageSns.size());

        tabStrip = (PagerSlidingTabStrip) getActivity().findViewById(
                R.id.table);
        tabStrip.setTabPaddingLeftRight(5);
        tabStrip.setShouldExpand(false);
        tabStrip.setViewPager(viewPager);
        tabStrip.setIsdividerPaddingShow(false);
        tabStrip.setTextColorResource(ThemeHelper.getThemeColor(getActivity()));

        tabStrip.setIndicatorHeight(0);
        if (pageViews.size() > 0) {
            // The pager opens on the page MultiPageCompUtils reports as current, and an unknown
            // serial falls back to the first page.
            viewPager.setCurrentItem(indexOfPageSn(compUtils.getCurrPageSn()));
        }

        viewPager.addOnPageChangeListener(MultiPageFragment.this);
    }

    // 清理所有的compView,方便重新生成
    private void clearCompViews() {
        // Clears the cached view of every component on every page so that the next factory call
        // creates it anew.
        Set<Integer> s = pageBeans.keySet();
        List<Integer> pageSns = new ArrayList<Integer>(s);
        Collections.sort(pageSns);
        for (int pageIndex : pageSns) {
            if (pageBeans.get(pageIndex) != null) {

                for (int moduleIndex = 0; moduleIndex < pageBeans
                        .get(pageIndex).getArrPageModule().size(); moduleIndex++) {
                    PageModule module = (PageModule) pageBeans.get(pageIndex)
                            .getArrPageModule().get(moduleIndex);
                    for (int compIndex = 0; compIndex < module
                            .getArrPageCompSn().size(); compIndex++) {
                        BasicPageCompBean compBean = (BasicPageCompBean) pageBeans
                                .get(pageIndex)
                                .getMapCompSn2Comp()
                                .get(module.getArrPageCompSn().get(
                                        compIndex));
                        compBean.compView = null;
                    }
                }
            }
        }

    }

    /**
     * Applies component attribute flags to a built view, with each flag tested as a single bit
     * after masking and shifting. When both enable and disable test true, disable runs second and
     * wins. Type 4 expects an EditText with the content id that is also a ClearEditText, and type
     * 8 expects a CheckBox with the checkbox id.
     */
    private static void applyCompAttributes(int type, View view, int comAtt) {
        // 处理属性
    /*STDD_COMPATTR_ENABLE  = 1:<串>LLEN ,<串>[VERD] 串强制加载完后直接显示。
    STDD_COMPATTR_DISABL  = 1:<串>LLEN ,<串>[VERD] 串强制禁用。*/

        if (1 == ((BasicPageCompBean.STDD_COMPATTR_ENABLE) & comAtt)) {
            if (type == 1) {
            } else {
                if (type == 3) {
                    view.setEnabled(true);
                } else if (type == 4) {
                    ((EditText) view.findViewById(android.support.design.R.id.content))
                            .setEnabled(true);
                    ((ClearEditText) view.findViewById(android.support.design.R.id.content))
                            .setClearIconVisible(true);
                } else if (type == 8) {
                    ((CheckBox) view.findViewById(android.support.design.R.id.checkbox))
                            .setEnabled(true);
                }


            }

        }

        if (1 == ((BasicPageCompBean.STDD_COMPATTR_DISABL & comAtt) >> 1)) {

            if (type == 1) {
            } else {
                if (type == 3) {
                    view.setEnabled(false);
                } else if (type == 4) {
                    ((EditText) view.findViewById(android.support.design.R.id.content))
                            .setEnabled(false);
                    ((ClearEditText) view.findViewById(android.support.design.R.id.content))
                            .setClearIconVisible(false);
                } else if (type == 8) {
                    ((CheckBox) view.findViewById(android.support.design.R.id.checkbox))
                            .setEnabled(false);
                }

            }
        }
        // Centering applies to any component type, but only when the view is a LinearLayout or a
        // TextView.
        if (1 == ((BasicPageCompBean.STDD_COMPATTR_CENT & comAtt) >> 2)) {
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setGravity(Gravity.CENTER);
            } else if (view instanceof TextView) {
                ((TextView) view).setGravity(Gravity.CENTER);
            }
        }
        // This flag enables the inner EditText only for type 5 and never disables it.
        if (1 == ((BasicPageCompBean.STDD_COMPCOMB_INPUT & comAtt) >> 4)) {
            if (5 == type) {
                ((EditText) view.findViewById(android.support.design.R.id.content))
                        .setEnabled(true);
            }
        }
        if (1 == ((BasicPageCompBean.STDD_COMPCOMB_VER & comAtt) >> 5)) {
        }

        // 字符大写显示
        if (1 == ((BasicPageCompBean.STDD_COMPTEXT_UPPER & comAtt) >> 7)) {
            // setInputType replaces the whole input type with text input in capitals.
            if (4 == type ||
                    5 == type) {
                ((EditText) view.findViewById(android.support.design.R.id.content))
                        .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            }
        }
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onBottomClick(int key) {
        super.onBottomClick(key);
        // The base class handles the key first, and only then are fast repeated clicks ignored
        // here.
        if (ClickFilter.isFastClick()) {
            return;
        }
        switch (key) {
            case R.string.btn_translation:
                // The dialog exists only for locales outside the list checked in
                // initTranslationDialog.
                if (translateDialog != null) {
                    translateDialog.show();
                }
                // The button stays disabled until onSuccess or onFailure for request 220211
                // enables it again.
                setBtnClickAble(R.string.btn_translation, false);
                request(220211);
                // Later layout refreshes schedule RefreshDelayedTask only while this flag is true.
                translationRequested = true;
                break;
            case R.string.btn_translation_out:
                translationRequested = false;
                // The flag is cleared and every component view is rebuilt from scratch through the
                // full path.
                needsRebuild = true;
                clearCompViews();
                refreshLayout();
                break;
        }
    }

    @Override
    public Object doInBackground(int actionId) throws HttpRequestException {
        switch (actionId) {
            case 220211:

                // The counter and stop flag are reset before each pass so that a previous pass
                // leaves no state behind. Other action ids return 0.
                pendingTranslateCount = 0;
                translationStopped = false;
                return translateView(mContentView);
        }
        return 0;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multipage, container, false);
    }

    @Override
    public void onDestroy() {
        // Clears the shared page list and deletes the "multi" directory, where PageViewFactory
        // writes the html components, when the fragment goes away.
        MultiPageCompUtils.getInstance().getArrPageBean().clear();
        FileUtils.deleteFile(PathUtils.joinPath(new String[]{PathUtils.getDirPath(mContext),
                "multi"}));
        super.onDestroy();
    }

    @Override
    public void onFailure(int actionId, int result, Object obj) {
        // A result can arrive after the fragment has been detached, and the dialog and button are
        // touched only while it is added.
        if (!isAdded()) {
            return;
        }
        switch (actionId) {
            case 220211:
                if (translateDialog != null && translateDialog.isShowing()) {
                    translateDialog.dismiss();
                }
                setBtnClickAble(R.string.btn_translation, true);
                break;
        }
        super.onFailure(actionId, result, obj);
    }

    private boolean translationRequested = false;

    @Override
    public void onSuccess(int actionId, Object resultObj) {
        if (!isAdded()) {
            return;
        }
        switch (actionId) {
            case 220211:
                if (translateDialog != null && translateDialog.isShowing()) {
                    translateDialog.dismiss();
                }
                setBtnClickAble(R.string.btn_translation, true);
                break;
        }
        super.onSuccess(actionId, resultObj);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击手机的返回键时，如果切换的键盘打开则关闭
            // The back key first closes the on-screen keyboard and drops focus. Otherwise it only
            // sets the back flag in MultiPageCompUtils. Both branches return true, so the back key
            // never reaches the base class.
            if (keyboardView != null
                    && keyboardView.getVisibility() == View.VISIBLE) {
                keyboardView.setVisibility(View.GONE);
                View view = getActivity().getWindow().getDecorView().findFocus();
                if (view != null) {
                    // 取消页面中的焦点
                    view.clearFocus();
                }
                return true;
            } else {
                compUtils.setbKeyCode_BackOnclick(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This method will be invoked when the current page is scrolled, either as
     * part of a programmatically initiated smooth scroll or a user initiated
     * touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at
     *                             position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    /**
     * This method will be invoked when a new page becomes selected.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // Reports the page serial number, not the pager position, so the position is mapped
        // through pageSnIndexes.
        compUtils.setCurrUIPageSn(pageSnIndexes[position]);
    }

    /**
     * Called when the scroll state changes. Useful for discovering when the
     * user begins dragging, when the pager is automatically settling to the
     * current page, or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @JavascriptInterface
    public void onGetHtmlInput(String[] result) {
        // Packs the strings into one buffer: byte 0 is 0, bytes 1 and 2 hold a big-endian length
        // counting every byte after the three-byte header, byte 3 is 1, byte 4 is the string
        // count, and each string follows in the platform encoding, ending in a zero byte. For
        // example, {"ab","c"} gives a 10-byte buffer with length 7. Only the low byte of the count
        // is stored.
        byte[] resultBuf = null;
        int len = result.length;
        int size = 0;
        // 计算数组大小并申请空间
        for (int i = 0; i < len; i++) {
            try {
                // A null entry throws here, is caught, and counts as one byte, matching the lone
                // terminator written for it below.
                size += result[i].getBytes().length + 1;
            } catch (Exception e) {
                e.printStackTrace();
                size++;
            }
        }
        // Allocated before size grows by 2: the payload, two bytes for the type and count, and
        // three header bytes.
        resultBuf = new byte[size + 2 + 3];
        size += 2;
        resultBuf[0] = 0;
        resultBuf[1] = (byte) (size >> 8 & 0xFF);
        resultBuf[2] = (byte) (size & 0xFF);

        resultBuf[3] = 1;
        resultBuf[4] = (byte) (len & 0xFF);
        int offSet = 5;
        byte[] tempByte;
        for (int i = 0; i < len; i++) {
            tempByte = null;
            int tempLen = 0;
            if (null != result[i]) {
                try {
                    tempByte = result[i].getBytes();
                    tempLen = tempByte.length;
                    System.arraycopy(tempByte, 0, resultBuf, offSet, tempLen);
                } catch (Exception e) {
                    e.printStackTrace();
                    tempLen = 0;
                }
            }
            resultBuf[offSet + tempLen] = 0;
            offSet += tempLen + 1;
        }

        MultiPageCompUtils.getInstance().setHtmlJsRet(resultBuf);

    }

    @JavascriptInterface
    public void onHrefClick(String href) {
        MultiPageCompUtils multiPageCompUtils = MultiPageCompUtils.getInstance();
        byte[] hrefValue = href.getBytes();
        int hrefLen = hrefValue.length;

        byte[] resultBuf = null;
        resultBuf = new byte[hrefLen + 3 + 3];
        resultBuf[0] = 0;
        resultBuf[1] = (byte) ((hrefLen + 3) >> 8 & 0xFF);
        resultBuf[2] = (byte) ((hrefLen + 3) & 0xFF);
        resultBuf[3] = 2;
        resultBuf[4] = 1;
        resultBuf[resultBuf.length - 1] = 0;
        System.arraycopy(hrefValue, 0, resultBuf, 5, hrefLen);

        multiPageCompUtils.setHtmlJsRet(resultBuf);

    }

    @Override
    public void refreshSpecifiedComps() {
        // Selective refresh rebuilds only the listed components of the current page at their
        // present sizes, passing the first module's serial list as the sibling list. Listed
        // components without a view are skipped.
        if (compUtils.isRefreshSpecify()) {
            ArrayList<Integer> arrCompSn = compUtils
                    .getArrSpecifyCompRefresh();
            for (int j = 0; j < arrCompSn.size(); j++) {
                BasicPageCompBean compBean = (BasicPageCompBean) pageBeans
                        .get(compUtils.getCurrPageSn())
                        .getMapCompSn2Comp().get(arrCompSn.get(j));
                if ((1 != compBean.getCompType() || compBean.compView != null) && compBean.compView != null) {
                    int compWidth = compBean.compView.getWidth();
                    int compHeight = compBean.compView.getHeight();
                    compViewFactory.createView(compBean, compWidth,
                            compHeight,
                            ((PageModule) pageBeans.get(compUtils.getCurrPageSn())
                                    .getArrPageModule().get(0))
                                    .getArrPageCompSn(), pageBeans.get(
                            compUtils.getCurrPageSn())
                            .getMapCompSn2Comp());
                    applyCompAttributes(compBean.getCompType(), compBean.compView, compBean.getCompAttributes());
                }
            }
            if (null != translatedTextCache && translationRequested && mContentView != null) {
                mContentView.postDelayed(new RefreshDelayedTask(this), 1000);
            }
            return;

        } else {
            // Otherwise the stored JavaScript result is cleared and the whole layout is refreshed.
            // With needsRebuild false and an unchanged page count, this takes the fast path of
            // buildPages.
            MultiPageCompUtils.getInstance().setHtmlJsRet(null);
            refreshLayout();

        }
    }

}
