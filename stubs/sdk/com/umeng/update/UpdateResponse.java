package com.umeng.update;

/** Stand-in for the Umeng update SDK's update description; the stand-in never has an update. */
public class UpdateResponse {
}
