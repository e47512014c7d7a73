/*
 * Shows one of three documents (privacy terms, user agreement or user manual) in a WebView, chosen
 * by the integer "type" extra that start() puts on the launching Intent. initView reads that extra
 * and sets the title. initData then calls initWebView, which configures the WebView, attaches the
 * progress and error callbacks, wires the retry button and loads the page for the type. These
 * callbacks share the isError flag: the error callbacks set it, onPageFinished reads it to choose
 * between the page and the error layout, and only the retry button clears it.
 * PrivacyActivity_ViewBinding fills the view fields.
 */
package com.brirevio.bqchble.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;

public class PrivacyActivity extends BaseActivity {
    TextView tv_title;
    ImageButton bt_back;



    RelativeLayout layout_title1;
    WebView view_web;

    LinearLayout llError;
    Button btRetry;
    ProgressBar progressBar;


    /**
     * Selects the document to show. It defaults to privacy, so a launch without the extra shows
     * the privacy terms.
     */
    private int type = TYPE_PRIVACY;
    /**
     * Either onReceivedError overload sets this, and only retry clears it, so a failed load keeps
     * showing the error layout on every later onPageFinished until the user taps retry.
     */
    boolean isError = false;

    /**
     * These are the values stored in the "type" extra; initView, the retry listener and the
     * initial load compare type against them with ==.
     */
    public static int TYPE_PRIVACY = 1;
    public static int TYPE_USER = 2;
    public static int TYPE_USE_BOOK = 3;

    @Override
    public int getContentView() {
        return R.layout.activity_privacy;
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);

        // A missing extra falls back to TYPE_PRIVACY, and a value outside 1 to 3 leaves the title
        // text unchanged.
        type = getIntent().getIntExtra("type", TYPE_PRIVACY);
        if (type == TYPE_PRIVACY) {
            tv_title.setText("隐私条款");
        }
        if (type == TYPE_USER) {
            tv_title.setText("用户协议");
        }
        if (type == TYPE_USE_BOOK) {
            tv_title.setText("用户手册");
        }

        tv_title.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);


    }

    @Override
    public void initData() {
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding the lifecycle lets the WebView pause and resume its page processing along
        // with the activity.
        view_web.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        view_web.onPause();
    }

    @Override
    protected void onDestroy() {
        // This releases the WebView's internal resources, so the view must not be used after this
        // call.
        view_web.destroy();
        super.onDestroy();
    }

    /**
     * This is reached through the debounced listener that PrivacyActivity_ViewBinding attaches to
     * bt_back, and it handles only that id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back: {
                finish();
                break;
            }
        }
    }

    public void initWebView() {

        // Zoom, wide viewport and overview mode let the page lay out at its own width, shrink to
        // fit the screen and allow pinch zoom.
        view_web.getSettings().setSupportZoom(true);
        view_web.getSettings().setBuiltInZoomControls(true);
        view_web.getSettings().setUseWideViewPort(true);
        view_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        view_web.getSettings().setLoadWithOverviewMode(true);

        WebSettings ws = view_web.getSettings();
        ws.setDefaultTextEncodingName("UTF-8");
        view_web.getSettings().setJavaScriptEnabled(true);

        ws.setAllowContentAccess(true);
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setSaveFormData(true);

        // On Lollipop and later, HTTP subresources are allowed to load inside an HTTPS page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // KitKat and later render the WebView on a hardware layer, and Honeycomb up to KitKat uses
        // a software layer. Older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view_web.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view_web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        }

        view_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // A null progressBar, which is how unbind() leaves it, makes each of these
                // callbacks do nothing.
                if (progressBar == null) {
                    return;
                }
                // The bar is hidden only at 100. For example, a progress of 99 still shows the bar
                // at 99.
                if (progress > 99) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }

            }
        });
        view_web.setWebViewClient(new WebViewClient() {


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isError = true;
                if (progressBar == null) {
                    return;
                }
                // On API 23 and later this overload only records the error. The request-based
                // overload below switches the views and ignores failures outside the main frame.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                llError.setVisibility(View.VISIBLE);
                view_web.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);

            }


            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts or other subresources are ignored, so one broken
                // asset does not replace the page with the error layout.
                if (!request.isForMainFrame()) {
                    return;
                }
                isError = true;
                if (progressBar == null) {
                    return;
                }
                llError.setVisibility(View.VISIBLE);
                view_web.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar == null) {
                    return;
                }

                // This sets the final view state for each load: the page is shown when no error
                // was seen, otherwise the error layout is shown and the page stays INVISIBLE. The
                // bar is hidden in both cases.
                if (!isError) {
                    llError.setVisibility(View.GONE);
                    view_web.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);

                } else {
                    llError.setVisibility(View.VISIBLE);
                    view_web.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);

                }
            }
        });

        btRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressBar == null) {
                    return;
                }
                // Clearing isError before loadUrl lets the next onPageFinished show the page if
                // this attempt succeeds.
                isError = false;
                progressBar.setVisibility(View.VISIBLE);
                // reload the page that belongs to the current type
                if (type == TYPE_PRIVACY) {
                    view_web.loadUrl("http://h5.vendor.example:8755/bqchbt-book/catalog/privacyPolicy");
                } else if (type == TYPE_USE_BOOK) {
                    view_web.loadUrl("http://h5.vendor.example:8755/bqchbt-book/catalog/userManual");
                } else {
                    // Any type other than privacy or manual, including unknown values, reloads the
                    // user agreement here.
                    view_web.loadUrl("http://h5.vendor.example:8755/bqchbt-book/catalog/userTerms");
                }
            }
        });

        // This is the initial load. Unlike retry, a type outside 1 to 3 loads nothing and leaves
        // the WebView blank.
        if (type == TYPE_PRIVACY) {
            view_web.loadUrl("http://h5.vendor.example:8755/bqchbt-book/catalog/privacyPolicy");
        } else {
            if (type == TYPE_USER) {
                view_web.loadUrl("http://h5.vendor.example:8755/bqchbt-book/catalog/userTerms");
            } else {
                if (type == TYPE_USE_BOOK) {
                    view_web.loadUrl("http://h5.vendor.example:8755/bqchbt-book/catalog/userManual");
                }
            }
        }
    }


    /**
     * A null context is ignored. The type travels as the "type" extra that initView reads back.
     */
    public static void start(Context context, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
