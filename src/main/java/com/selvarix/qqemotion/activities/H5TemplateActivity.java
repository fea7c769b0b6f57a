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
  private String statisticName = "unknown";
  private long statisticValue = 0L;
  private H5TemplateJsInterface jsInterface;
  private ValueCallback<Uri> uriCallback;
  private ValueCallback<Uri[]> uriArrayCallback;
  
  public static Intent newIntent(Context paramContext, String paramString1, String paramString2)
  {
    Intent localIntent = new Intent(paramContext, H5TemplateActivity.class);
    localIntent.putExtra("url", paramString1);
    localIntent.putExtra("title", paramString2);
    return localIntent;
  }
  
  @OnClick(2131689769)
  public void onBackClick(View paramView)
  {
    onBackPressed();
  }
  
  @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_h5_template);
    setTitle(getIntent().getStringExtra("title"));
    mWebView.setWebChromeClient(new WebChromeClient()
    {
      public void openFileChooser(ValueCallback<Uri> paramAnonymousValueCallback)
      {
        uriCallback = paramAnonymousValueCallback;
        jsInterface.startChoosePic();
      }
      
      public void openFileChooser(ValueCallback paramAnonymousValueCallback, String paramAnonymousString)
      {
        uriCallback = paramAnonymousValueCallback;
        jsInterface.startChoosePic();
      }
      
      public boolean onShowFileChooser(WebView paramAnonymousWebView, ValueCallback<Uri[]> paramAnonymousValueCallback, WebChromeClient.FileChooserParams paramAnonymousFileChooserParams)
      {
        H5TemplateActivity.this.uriArrayCallback = paramAnonymousValueCallback;
        jsInterface.startChoosePic();
        return true;
      }
      
      public void openFileChooser(ValueCallback<Uri> paramAnonymousValueCallback, String paramAnonymousString1, String paramAnonymousString2)
      {
        uriCallback = paramAnonymousValueCallback;
        jsInterface.startChoosePic();
      }
    });
    mWebView.setWebViewClient(new WebViewClient()
    {
      public void onPageFinished(WebView paramAnonymousWebView, String paramAnonymousString)
      {
        progressBar.setVisibility(8);
      }
      
      // Only the page's own host stays here, where the BuguaAndroid bridge is reachable; other links open outside
      public boolean shouldOverrideUrlLoading(WebView paramAnonymousWebView, String paramAnonymousString)
      {
        if (TextUtils.equals(Uri.parse(paramAnonymousString).getHost(), Uri.parse(getUrl()).getHost())) {
          return false;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paramAnonymousString)));
        return true;
      }
    });
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    jsInterface = new H5TemplateJsInterface(this, this, new Handler());
    mWebView.addJavascriptInterface(jsInterface, "BuguaAndroid");
    mWebView.loadUrl(getUrl());
  }
  
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if (paramInt1 == 1121) {
      if (paramInt2 == -1)
      {
        Uri localObject;
        if (paramIntent == null) {
          localObject = Uri.fromFile(jsInterface.getCamTempFile());
        } else {
          localObject = paramIntent.getData();
        }
        if (localObject != null)
        {
          try
          {
            localObject = BitmapUtil.scaleImage(this, localObject, 500);
          }
          catch (FileNotFoundException localFileNotFoundException)
          {
            localFileNotFoundException.printStackTrace();
          }
          catch (IOException localIOException)
          {
            localIOException.printStackTrace();
          }
          if (uriCallback != null)
          {
            uriCallback.onReceiveValue(localObject);
            uriCallback = null;
          }
          else if (uriArrayCallback != null)
          {
            uriArrayCallback.onReceiveValue(new Uri[] { localObject });
            uriArrayCallback = null;
          }
        }
        else
        {
          jsInterface.choosePicError();
        }
      }
      else
      {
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
  
  public void setTitle(String paramString)
  {
    if (TextUtils.isEmpty(paramString)) {
      paramString = getString(R.string.title_h5_template);
    }
    mTitle.setText(paramString);
  }
  
  public void setStatisticInfo(String paramString, long paramLong)
  {
    statisticName = paramString;
    statisticValue = paramLong;
  }
  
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
