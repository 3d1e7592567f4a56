/*
 * Receives the chapter list parsed from a catalogue response.
 */
package com.talmevio.data;

import com.talmevio.model.Summary;

import java.util.ArrayList;

public interface ChapterListCallback {
	void onChaptersLoaded(ArrayList<Summary> chapters);
}
