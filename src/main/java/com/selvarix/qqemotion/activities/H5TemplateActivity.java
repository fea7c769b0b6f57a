/*
 * Shows a web page with a title bar and back navigation, exposing a JavaScript bridge under the
 * name "BuguaAndroid". newIntent packs the url and title extras, and onCreate reads them, installs
 * the chrome and web clients, registers the bridge, then loads the url. When the page asks for a
 * file, the chrome client stores the WebView's callback and asks the bridge to start choosing a
 * picture. onActivityResult then scales the chosen image and answers through whichever callback
 * was stored. onBackPressed walks the web history before leaving, and reports the name and value
 * last given to setStatisticInfo.
 */
package com.selvarix.qqemotion.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bugua.fight.R;
import com.selvarix.qqemotion.android.statistics.service.StatisticService;
import com.selvarix.qqemotion.js.H5TemplateJsInterface;
import com.selvarix.qqemotion.umeng.UmengActivity;
import com.selvarix.qqemotion.utils.BitmapUtil;

import java.io.FileNotFoundException;
import java.io.IOException;

public class H5TemplateActivity
  extends UmengActivity
  implements H5TemplateJsInterface.ISetTitle
{
  @Bind(R.id.txt_title)
  public TextView mTitle;
  @Bind(R.id.webView)
  public WebView mWebView;
  @Bind(R.id.progressBar)
  public ProgressBar progressBar;
  /**
   * Defaults reported by onBackPressed when setStatisticInfo was never called: "unknown" with the
   * label "0".
   */
  private String statisticName = "unknown";
  private long statisticValue = 0L;
  private H5TemplateJsInterface jsInterface;
  /**
   * Filled by the openFileChooser variants, while uriArrayCallback is filled by onShowFileChooser;
   * onActivityResult answers uriCallback first if both are set.
   */
  private ValueCallback<Uri> uriCallback;
  private ValueCallback<Uri[]> uriArrayCallback;
  
  /**
   * The "url" and "title" keys must match those read by getUrl and onCreate.
   */
  public static Intent newIntent(Context context, String url, String title)
  {
    Intent intent = new Intent(context, H5TemplateActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    return intent;
  }
  
  @OnClick(R.id.btn_back)
  public void onBackClick(View view)
  {
    onBackPressed();
  }
  
  @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_h5_template);
    // A missing or empty title extra falls back to the default title string in setTitle.
    setTitle(getIntent().getStringExtra("title"));
    mWebView.setWebChromeClient(new WebChromeClient()
    {
      // jsInterface is only assigned further down in onCreate, but these callbacks can only fire
      // after loadUrl, so by then it is set. The three openFileChooser variants differ only in
      // parameters, and all keep the single-Uri callback.
      public void openFileChooser(ValueCallback<Uri> callback)
      {
        uriCallback = callback;
        jsInterface.startChoosePic();
      }
      
      public void openFileChooser(ValueCallback callback, String acceptType)
      {
        uriCallback = callback;
        jsInterface.startChoosePic();
      }
      
      // Returning true tells the WebView the app owns the chooser and will answer the callback
      // itself.
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params)
      {
        H5TemplateActivity.this.uriArrayCallback = callback;
        jsInterface.startChoosePic();
        return true;
      }
      
      public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture)
      {
        uriCallback = callback;
        jsInterface.startChoosePic();
      }
    });
    mWebView.setWebViewClient(new WebViewClient()
    {
      public void onPageFinished(WebView view, String url)
      {
        // Hidden after the first finished page and never shown again for later navigations.
        progressBar.setVisibility(View.GONE);
      }
      
      // Only the page's own host stays here, where the BuguaAndroid bridge is reachable; other links open outside
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        // Example: the page links to a path on its own host, so false is returned and the WebView
        // loads it. A link with no host, such as a mailto address, has a null host that fails the
        // comparison and goes to an external viewer.
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getUrl()).getHost())) {
          return false;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
      }
    });
    // JavaScript is enabled and the bridge registered before loadUrl, so the first page can
    // already call it.
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    jsInterface = new H5TemplateJsInterface(this, this, new Handler());
    mWebView.addJavascriptInterface(jsInterface, "BuguaAndroid");
    mWebView.loadUrl(getUrl());
  }
  
  /**
   * Only REQUEST_CHOOSE_PIC is handled. Null result data is taken as a camera shot written to the
   * bridge's temp file; otherwise the picked content uri is used.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode == H5TemplateJsInterface.REQUEST_CHOOSE_PIC) {
      if (resultCode == RESULT_OK)
      {
        Uri uri;
        if (data == null) {
          uri = Uri.fromFile(jsInterface.getCamTempFile());
        } else {
          uri = data.getData();
        }
        if (uri != null)
        {
          try
          {
            // The image is scaled using the size 500. On failure the stack trace is logged and the
            // unscaled uri is passed on.
            uri = BitmapUtil.scaleImage(this, uri, 500);
          }
          catch (FileNotFoundException e)
          {
            e.printStackTrace();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
          if (uriCallback != null)
          {
            // The callback is cleared after use so a later result is not delivered to a stale
            // chooser.
            uriCallback.onReceiveValue(uri);
            uriCallback = null;
          }
          else if (uriArrayCallback != null)
          {
            uriArrayCallback.onReceiveValue(new Uri[] { uri });
            uriArrayCallback = null;
          }
        }
        else
        {
          // A successful result without any uri is reported to the page through the bridge instead
          // of through a callback.
          jsInterface.choosePicError();
        }
      }
      else
      {
        // On cancel, every pending callback gets null so the page's chooser completes with no
        // file.
        if (uriCallback != null) {
          uriCallback.onReceiveValue(null);
        }
        if (uriArrayCallback != null) {
          uriArrayCallback.onReceiveValue(null);
        }
      }
    }
  }
  
  private String getUrl()
  {
    return getIntent().getStringExtra("url");
  }
  
  /**
   * Overloads Activity.setTitle for String and serves ISetTitle, so the bridge can retitle the
   * bar. Null or empty falls back to title_h5_template.
   */
  public void setTitle(String title)
  {
    if (TextUtils.isEmpty(title)) {
      title = getString(R.string.title_h5_template);
    }
    mTitle.setText(title);
  }
  
  public void setStatisticInfo(String name, long value)
  {
    statisticName = name;
    statisticValue = value;
  }
  
  /**
   * Back steps through web history first and only closes the activity when none is left. The
   * statistic event is sent on every press, e.g. name "unknown" with label "0".
   */
  public void onBackPressed()
  {
    if (mWebView.canGoBack()) {
      mWebView.goBack();
    } else {
      super.onBackPressed();
    }
    StatisticService.trackEvent(this, statisticName, "" + statisticValue);
  }
}
