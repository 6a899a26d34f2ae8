/*
 * Shows a web page as a themed notice dialog over the Unity activity. The open dialog is kept in
 * the static sDialog, so later calls reuse, hide, reshow or close that one dialog instead of
 * stacking new ones. unityShow moves the call to the UI thread and then calls show. onCreate
 * inflates the layout, sizes and dims the window from resources, and loads the stored URL. The
 * close button dismisses the dialog and tells Unity's WgPlatform object, and the dismiss listener
 * clears sDialog so the next show builds a fresh dialog.
 */
package com.tencent.Alice;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayer;

public class NoticeUI extends Dialog
{
    public static Dialog sDialog = null;

    private Context     mContext;
    private String      mUrl = "";

    private WebView     mWebView;
    private View        mViewLoading;

    public static void  unityShow(final String url)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
            { public void run() { NoticeUI.show(UnityPlayer.currentActivity, url); } });
    }

    public static void show(Context context, String url)
    {
        // When a dialog already exists it is only re-shown, and the url argument is ignored, so
        // the page already loaded stays.
        if (sDialog != null) {
            sDialog.show();
            return;
        }

        NoticeUI noticeUI = new NoticeUI(context, R.style.NoticeDialog);
        noticeUI.setUrl(url);
        // Clearing sDialog on every dismiss keeps it from pointing at a dismissed dialog, whether
        // it was closed by the button, the back key or close().
        noticeUI.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                sDialog = null;
            }
        });
        sDialog = noticeUI;
        noticeUI.show();
    }

    public static void close()
    {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            // This is cleared even if the dialog was not showing, so a hidden dialog is dropped as
            // well.
            sDialog = null;
        }
    }

    /**
     * Unlike close, this keeps the dialog and its loaded page alive so reshow can bring them back
     * unchanged.
     */
    public static void hiden()
    {
        if (sDialog != null) {
            sDialog.hide();
        }
    }

    public static void reshow()
    {
        if (sDialog != null) {
            sDialog.show();
        }
    }

    public NoticeUI(Context context)
    {
        super(context);
        mContext = context;
    }

    public NoticeUI(Context context, int theme)
    {
        super(context, theme);
        mContext = context;
    }

    public void setUrl(String url)
    {
        mUrl = url;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notice_dialog);
        initUI();
        // update must run after initUI because it needs mWebView and mViewLoading, and setUrl must
        // be called before the first show for anything to load.
        update();
    }

    private void initUI()
    {
        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(mWebViewClient);

        mViewLoading = findViewById(R.id.iv_loading);
        findViewById(R.id.btn_close).setOnClickListener(mClickListener);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.noti_wnd_width);
        lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.noti_wnd_height);
        // The integer resource is a percentage; the float cast comes before the division, so 60
        // gives 0.6 rather than 0.
        lp.dimAmount = (float)mContext.getResources().getInteger(R.integer.bg_dim_amount) / 100;
        dialogWindow.setAttributes(lp);
    }

    public void     update()
    {
        // This returns early with no URL or before onCreate has built the WebView, so calling
        // update on a dialog that has not been shown does nothing.
        if (mUrl == null || mUrl.length() == 0 || mWebView == null)
            return;

        // The loading view appears here and is hidden again only in onPageFinished.
        mViewLoading.setVisibility(View.VISIBLE);
        mWebView.loadUrl(mUrl);
        mWebView.reload();
    }

    private View.OnClickListener mClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            int id = v.getId();
            switch (id) {
            case R.id.btn_close:
                dismiss();
                // Unity is notified after the dismiss, with an empty message.
                UnityPlayer.UnitySendMessage("WgPlatform", "CloseWebView", "");
                break;

            default:
                break;
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient()
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);//使当前webView来加载，而不用系统浏览器来加载
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            mViewLoading.setVisibility(View.GONE);
        }
    };
}
