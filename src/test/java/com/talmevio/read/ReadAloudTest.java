package com.talmevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.server.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** The sound panel of the reader: the page read aloud through TextToSpeech, its settings and auto-play. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadAloudTest {

	private ActivityController<ReadActivity> controller;
	private ReadActivity r;
	private TextToSpeech tts;
	private String firstPage;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		StandInServer.logoutAll();
		ReflectionHelpers.setStaticField(ChapterInfoCache.class, "instance", null);
		controller = Robolectric.buildActivity(ReadActivity.class, ChapterOrderTest.readerIntent(null)).setup();
		r = controller.get();
		AppHost.run(3);
		firstPage = ReadActivity.pageText;
		// The speech engine comes up.
		tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
	}

	@After
	public void tearDown() {
		ReadActivity.soundPanelState = 0;
	}

	/** Menu, then the toolbar's "sounds" tab; returns the sound panel. */
	private View tapSounds() {
		if (!r.menuOpen) {
			r.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		}
		r.toolPopup.getContentView().findViewById(R.id.sounds).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void panelSpeaksThePageAndAutoPlayReadsOnPageByPage() throws Exception {
		assertEquals("300101", r.chapterCid);
		tapSounds();
		assertEquals(firstPage, shadowOf(tts).getLastSpokenText());
		// Each utterance ends; auto-play turns the page and speaks it, on into the next chapter, and
		// stops at the end of what is loaded.
		AppHost.run(2);
		List<String> spoken = shadowOf(tts).getSpokenTextList();
		assertTrue(spoken.toString(), spoken.size() >= 3);
		assertTrue(spoken.get(1).length() > 0 && !firstPage.contains(spoken.get(1)));
		assertTrue(spoken.toString(), spoken.stream().anyMatch(s -> s.startsWith("此后每夜")));
		for (int i = 1; i < spoken.size(); i++) {
			assertNotEquals(spoken.get(i - 1), spoken.get(i));
		}
		assertEquals("300102", r.chapterCid);
	}

	@Test
	public void speedVolumeAndVoiceFromThePanel() throws Exception {
		View panel = tapSounds();
		panel.findViewById(R.id.next).performClick();
		assertEquals(false, ReadActivity.soundNext);
		((SeekBar) panel.findViewById(R.id.seekBarA)).setProgress(100);
		((SeekBar) panel.findViewById(R.id.seekBarV)).setProgress(30);
		panel.findViewById(R.id.m_button_b).performClick();
		Bundle engine = ReflectionHelpers.getField(tts, "mParams");
		assertEquals(200, engine.getInt("rate"));
		assertEquals(60, engine.getInt("pitch"));
		assertEquals(0.3f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0.001f);
		assertEquals(firstPage, shadowOf(tts).getLastSpokenText());
		int begin = r.chapterBegin;
		AppHost.run(1);
		// Auto-play is off: the page stays.
		assertEquals(begin, r.chapterBegin);
		assertEquals(firstPage, ReadActivity.pageText);
	}

	@Test
	public void closingThePanelOrLeavingStopsSpeech() throws Exception {
		tapSounds();
		tapSounds();
		assertTrue(shadowOf(tts).isStopped());
		AppHost.run(1);
		assertEquals(1, shadowOf(tts).getSpokenTextList().size());

		tapSounds();
		controller.pause();
		assertTrue(shadowOf(tts).isStopped());
		AppHost.run(1);
		assertEquals(2, shadowOf(tts).getSpokenTextList().size());
		assertEquals(firstPage, ReadActivity.pageText);
	}
}
