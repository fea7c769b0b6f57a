package com.selvarix.qqemotion.apis;

import com.selvarix.qqemotion.android.user.manager.UserManager;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import rx.Observable;

/**
 * Retrofit interface on one path, /user/profile: a GET reads the profile and a form POST sets the
 * nickname. Both answer a UserManager.User, whose name Gson fills from "nickname".
 */
public interface IUserProfileApi {

    @GET("/user/profile")
    Observable<UserManager.User> getProfile();

    @FormUrlEncoded
    @POST("/user/profile")
    Observable<UserManager.User> setNickname(@Field("nickname") String nickname);
}
