package com.selvarix.qqemotion.utils;

import android.content.Context;

import com.bugua.base.R;

import retrofit.RetrofitError;

public class ExceptionUtil {

    /**
     * A message for the user: a network failure as such, else the error's own message.
     */
    public static String getErrorMessage(Context context, Throwable throwable) {
        if (throwable instanceof RetrofitError && ((RetrofitError) throwable).getKind() == RetrofitError.Kind.NETWORK) {
            return context.getString(R.string.com_bugua_base_network_error);
        }
        String message = throwable.getMessage();
        return message == null || message.isEmpty() ? context.getString(R.string.com_bugua_base_unknown_error) : message;
    }
}
