/*
 * Retrofit interface in which each method POSTs its argument as the request body to its path under
 * server. Each call blocks until a PostResponse is returned, so callers run it off the main
 * thread, as AsyncPostTask does.
 */
package com.renrato.vlcinternal.retrifitmanager;

import retrofit.http.Body;
import retrofit.http.POST;

public interface RetroFitManager {
  	String server = "https://api.example/staging/public/";
  	@POST(value = "/api/free/getcategory")
  	public PostResponse getCategory(@Body AppKey appKey);
  	
  	@POST(value = "/get/app/settings")
  	public PostResponse getSettings(@Body AppKey appKey);
  	
  	@POST(value = "/get/all/subscription")
  	public PostResponse getAllSubscription(@Body MacInfo macInfo);
  	
  	@POST(value = "/register/signin")
  	public PostResponse signIn(@Body MacInfo macInfo);
  	
  	@POST(value = "/set/device/id")
  	public PostResponse postGCm(@Body MacInfo macInfo);
  	
  	@POST(value = "/user/points/add")
  	public PostResponse addPoints(@Body MacInfo macInfo);

}
