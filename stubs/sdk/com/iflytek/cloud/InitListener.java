package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK's engine init callback (the app always passes null). */
public interface InitListener {
}
