package com.example.tellwin.base;

import com.example.tellwin.api.TwjfApi;

import dagger.Component;

/**
 * Application-wide component; RxComponent depends on it for the API.
 */
@Component(modules = {BaseApiModule.class, BaseAppModule.class})
public interface BaseAppComponent {
    // Lets dependent components inject TwjfApi.
    TwjfApi getTwjfApi();
}
