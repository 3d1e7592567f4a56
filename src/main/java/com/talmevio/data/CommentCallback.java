/*
 * Receives the comment entries parsed from one page of comments.
 */
package com.talmevio.data;

import com.talmevio.model.Profile;

import java.util.ArrayList;

public interface CommentCallback {

	void onCommentsLoaded(ArrayList<Profile> comments);
}
