package com.talmevio.read;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;

import com.talmevio.data.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Vector;

public class BookPageFactory {
	ChapterInfo bookSource;
	Context context;
	private Paint paint;
	private File cacheFile = null;

	String sourceName;
	String sourceUrl;
	private String bookKey;
	private Bitmap background = null;
	private float contentWidth;
	private float contentHeight;
	private int fontSize = 20;
	private int lineSpacing;
	private int linesPerPage;
	private int width, height;
	Vector<String> pageLines = new Vector<String>();
	byte[] bookBytes = null;
	int bufBegin = 0, bufEnd = 0, bufLength = 0;
	private String charset = "utf8";
	private int textColor = Color.rgb(28, 28, 28);

	private int marginTop = 15;
	private int marginLeft = 15;
	boolean atLastPage;
	boolean atFirstPage;
	ReaderBridge pageListener;
	int prevBufBegin = 0;
	int prevBufEnd = 0;
	FileDataCache cacheStore = null;
	private CatalogCache chapterCache = null;
	private double[] lineSpacingRatios = { 0.8, 0.5, 0.2 };
	private int lineSpacingIndex = 1;
	private Typeface typeface = Typeface.DEFAULT;
	public Handler handler = new ChapterHandler(this);
	StringBuilder drawnText;

	public BookPageFactory(Context context, int widthPixels, int heightPixels) {
		this.context = context;
		width = widthPixels;
		height = heightPixels;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(fontSize);
		paint.setColor(textColor);
		paint.setTypeface(typeface);

		contentWidth = width - marginLeft * 2;
		contentHeight = height - marginTop * 2;

		lineSpacing = (int) (1.0 * fontSize * lineSpacingRatios[lineSpacingIndex]);
		linesPerPage = (int) (contentHeight / (fontSize + lineSpacing)) - 1;

		cacheStore = new FileDataCache(context);
		chapterCache = new CatalogCache(context);
	}

	private String loadCached(String bid, String cid, String cm) {
		String ret = cacheStore.getCachedValue(bid, cid);
		if (ret == null || ret.length() <= 0) {
			return null;
		}
		return ret;
	}

	final void prefetchNext() {
		if (bookSource.getNextChapterId().length() <= 0) {
			return;
		}
		String nextChapter = bookSource.getNextChapterId();
		String buf = loadCached(bookSource.getChapterId(), nextChapter,
				bookSource.getCm());
		if (buf != null && buf.length() != 0)
			return;
		ChapterLoader loader = new ChapterLoader(context,
				bookSource.getChapterId(), bookSource.getNextChapterId(),
				bookSource.getCm());
		loader.start(new SilentLoadCallback(this));
		return;
	}

	public void setBackground(Bitmap bitmap) {
		background = bitmap;
	}

	public void drawPage(Canvas canvas) {
		drawnText = new StringBuilder();
		String strLine = "";
		int y = 0;

		paint.setTextSize(fontSize);
		paint.setColor(textColor);
		if (pageLines.size() == 0)
			pageLines = layoutForward();
		if (background == null) {
			canvas.drawColor(ReadActivity.bgColor);
		} else {
			canvas.drawBitmap(background, null, new Rect(0, 0,
					canvas.getWidth(), canvas.getHeight()), null);
		}

		if (pageLines.size() > 0) {
			y = marginTop;
			for (String line : pageLines) {
				strLine = line;
				y += fontSize + lineSpacing;
				canvas.drawText(strLine, marginLeft, y, paint);
				drawnText.append(strLine);
			}
			Logger.log("drawnext", "drawnext:" + drawnText);
			ReadActivity.pageText = drawnText.toString();
			drawnText = null;
			float ratio = (float) (1.0 * this.bufBegin / this.bufLength);
			DecimalFormat format = new DecimalFormat("#0.0");
			String indictor = format.format(ratio * 100) + "%";
			int rightOffset = (int) paint.measureText("999.9%") + 1;
			canvas.drawText(indictor, width - rightOffset, height - 5, paint);
			String chapterName = bookSource.getName();
			canvas.drawText(chapterName, 0, height - 5, paint);
			ReadActivity.chapterName = chapterName;
		} else {
			Logger.log("drawnext", "drawnext:" + drawnText);
		}
	}

	public void setTypeface(Typeface faceImpl) {
		if (faceImpl != null) {
			typeface = faceImpl;
			paint.setTypeface(typeface);
		}
	}

	/** A chapter ordered ahead (pre-charge) is kept in the cache as the next chapter. */
	public void onLoadFinished(String chapterJson) {
		cacheStore.store(bookSource.getChapterId(), bookSource.getNextChapterId(), chapterJson);
	}

	public void loadChapter(String chapters, String chapter) {
		bookKey = chapter;
		boolean bRet = bookSource.parseChapterJson(chapters);
		if (bRet) {
			bookSource.setBookId(sourceName);
			bookBytes = bookSource.getContent().getBytes();
			bufLength = bookBytes.length;
			prevBufBegin = bufBegin;
			prevBufEnd = bufEnd;
			bufBegin = 0;
			bufEnd = 0;
			handler.sendEmptyMessage(0);
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	public void openBook(String arg, String cid, String cm, int pos,
			ReaderBridge listener, String feeType) throws IOException {
		bookSource = ChapterInfoCache.getInstance().findOrCreateChapter(arg);
		pageListener = listener;
		bookSource.setCm(cm);
		bookKey = feeType;
		if (cm.compareTo("local") == 0) {
			StringBuffer contentBuf = new StringBuffer();
			File file = new File(arg);
			try {
				FileInputStream strs = new FileInputStream(file);
				ByteArrayOutputStream bytesb = new ByteArrayOutputStream();
				byte[] bytes = new byte[1024];

				int i = -1;
				while ((i = strs.read(bytes)) != -1) {
					bytesb.write(bytes, 0, i);
				}
				bookBytes = bytesb.toByteArray();
				bufLength = bookBytes.length;
				strs.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			chapterCache.loadCatalog(arg);

			if (bookSource.getBookId().length() == 0) {
				bookSource.setBookId(cid);
			} else if (bookSource.getBookId().compareTo(cid) == 0) {
				;
			} else {
				bookSource.setContent("");
				bookSource.setBookId(cid);
				bookSource.setNextChapterId("");
				bookSource.setPreChapterId("");
			}

			if (bookSource.getContent().length() > 0) {
				bookBytes = bookSource.getContent().getBytes();
				bufLength = bookBytes.length;
				bufBegin = 0;
				bufEnd = 0;
				this.pageLines.clear();
				this.pageLines = layoutForward();
				handler.sendEmptyMessage(0);
			} else {
				bufLength = 0;
				bookBytes = null;
				String bid = bookSource.getChapterId();
				String buf = loadCached(bid, bookSource.getBookId(),
						bookSource.getCm());
				if (buf != null && bookSource.parseChapterJson(buf)) {
					bookBytes = bookSource.getContent().getBytes();
					bufLength = bookBytes.length;
					handler.sendEmptyMessage(0);
				} else {
					pageListener.showTip("加载中");
					ChapterLoader loader = new ChapterLoader(
							context,
							bookSource.getChapterId(),
							bookSource.getBookId(),
							bookSource.getCm()
							);
					loader.start(new PlainLoadCallback(this));
				}
			}
		}

		Log.d("BookPageFactory", "total lenth：" + bufLength);

		if (pos >= 0) {
			bufBegin = pos;
			bufEnd = bufBegin;
			// Lines laid out from the chapter's start above are dropped, so the first draw lays
			// the page out from pos.
			pageLines.clear();
		}
	}

	public boolean isAtFirstPage() {
		return atFirstPage;
	}

	protected byte[] lineStartBefore(int end) {
		int i;
		if (charset.equals("UTF-16LE")) {
			i = end - 2;
			while (i > 0) {
				if (bookBytes[i] == 0x0a && bookBytes[i + 1] == 0x00
						&& i != end - 2) {
					i += 2;
					break;
				}
				i--;
			}

		} else if (charset.equals("UTF-16BE")) {
			i = end - 2;
			while (i > 0) {
				if (bookBytes[i] == 0x00 && bookBytes[i + 1] == 0x0a
						&& i != end - 2) {
					i += 2;
					break;
				}
				i--;
			}
		} else {
			i = end - 1;
			while (i > 0) {
				// 若到本段落起始， i会为0
				if (bookBytes[i] == 0x0a && i != end - 1) {
					i += 1;
					break;
				}
				i--;// 第一遍， 会跳过当前行
			}
		}

		if (i < 0) {
			i = 0;
		}

		byte[] ret = new byte[end - i];
		for (int j = 0; j < end - i; j++) {
			ret[j] = bookBytes[i + j];
		}
		return ret;
	}

	public boolean isAtLastPage() {
		return atLastPage;
	}

	protected byte[] readLineAfter(int begin) {
		int i = begin;
		if (bookBytes == null) {
			return null;
		}

		if (charset.equals("UTF-16LE")) {
			while (i < bufLength - 1) {
				byte b0 = bookBytes[i++];
				byte b1 = bookBytes[i++];
				if (b0 == 0x0a && b1 == 0x00) {
					break;
				}
			}
		} else if (charset.equals("UTF-16BE")) {
			while (i < bufLength - 1) {
				byte b0 = bookBytes[i++];
				byte b1 = bookBytes[i++];
				if (b0 == 0x00 && b1 == 0x0a) {
					break;
				}
			}
		} else {
			while (i < bufLength) {
				byte b0 = bookBytes[i++];
				if (b0 == 0x0a) {
					break;
				}
			}
		}

		byte[] ret = new byte[i - begin];
		for (int j = 0; j < i - begin; j++) {
			ret[j] = bookBytes[begin + j];
		}
		return ret;
	}

	public void setLineSpacingIndex(int newSpacing) {
		lineSpacingIndex = newSpacing;
		lineSpacing = (int) (1.0 * fontSize * lineSpacingRatios[lineSpacingIndex]);
		linesPerPage = (int) (contentHeight / (fontSize + lineSpacing)) - 1;
	}

	protected boolean loadPrevPage() throws IOException {
		boolean bRet = false;
		Logger.log("prePage", "prePage begin m_mbBufBegin:" + bufBegin);
		if (bufBegin <= 0) {
			// go to previous chapter
			if (bookSource != null) {
				if (bookSource.getCm().compareTo("local") == 0) {
					atFirstPage = true;
					bufBegin = 0;
					return bRet;
				} else {
					if (bookSource.getPreChapterId().length() > 0) {

						String prevChapterId = bookSource.getPreChapterId();
						if (prevChapterId != null && prevChapterId.length() > 0) {
							String bid = bookSource.getChapterId();
							String buf = loadCached(bid, prevChapterId,
									bookSource.getCm());
							if (buf != null && buf.length() > 0) {
								boolean ok = bookSource.parseChapterJson(buf);
								if (ok) {
									bookSource.setBookId(prevChapterId);
									bookBytes = bookSource.getContent()
											.getBytes();
									bufLength = bookBytes.length;
									bufBegin = prevBufBegin;
									bufEnd = prevBufBegin;
									Logger.log("prePage", "prePage m_mbBufBegin:"
											+ bufBegin + ",m_mbBufEnd:"
											+ bufEnd);

									atFirstPage = false;
									pageLines.clear();
									pageLines = layoutForward();
									handler.sendEmptyMessage(8);
									return bRet;
								}
							}
							handler.post(new ChapterLoadingToast(this));

							if (!atFirstPage) {
								new ChapterLoader(context, bookSource
										.getChapterId(), bookSource
										.getPreChapterId(), bookSource
										.getCm()).start(new PrevChapterPrefetchCallback(this));
							}
							atFirstPage = true;
							return bRet;
						}
					}
					bufBegin = 0;
					atFirstPage = true;
				}
			} else {
				bufBegin = 0;
				atFirstPage = true;
			}
		} else {
			atFirstPage = false;
			pageLines.clear();
			layoutBackward();
			pageLines = layoutForward();
			bRet = true;
		}
		return bRet;
	}

	public void setFontSize(int newSize) {
		fontSize = newSize;
		lineSpacing = (int) (1.0 * newSize * lineSpacingRatios[lineSpacingIndex]);
		linesPerPage = (int) (contentHeight / (newSize + lineSpacing)) - 1;
	}

	public boolean loadNextPage() throws IOException {
		boolean bRet = false;
		Logger.log("nextPage", "nextPage begin m_mbBufBegin:" + bufBegin
				+ ",m_mbBufEnd:" + bufEnd);
		if (bufEnd >= bufLength) {
			if (bookSource != null) {
				// go to the next chapter
				if (bookSource.getCm().compareTo("local") == 0) {
					atLastPage = true;
					return bRet;
				} else {
					if (bookSource.getNextChapterId().length() > 0) {

						String nextChapterId = bookSource.getNextChapterId();
						String bid = bookSource.getChapterId();
						String buf = loadCached(bid, nextChapterId,
								bookSource.getCm());
						if (buf != null && buf.length() > 0) {
							boolean ok = bookSource.parseChapterJson(buf);
							if (ok) {
								bookSource.setBookId(nextChapterId);
								bookBytes = bookSource.getContent().getBytes();
								bufLength = bookBytes.length;
								prevBufBegin = bufBegin;
								prevBufEnd = bufEnd;
								bufBegin = 0;
								bufEnd = 0;
								atLastPage = false;
								pageLines.clear();
								pageLines = layoutForward();
								handler.sendEmptyMessage(8);
								return bRet;
							}
						}
						handler.post(new PrefetchLoadingToast(this));

						if (!atLastPage) {
							new ChapterLoader(context, bookSource
									.getChapterId(), bookSource
									.getNextChapterId(), bookSource
									.getCm()).start(new NextChapterPrefetchCallback(this));
						}

						atLastPage = true;
						return bRet;
					}
					atLastPage = true;
				}
			} else {
				atLastPage = true;
				return bRet;
			}
		} else {
			atLastPage = false;
			pageLines.clear();
			bufBegin = bufEnd;
			pageLines = layoutForward();
			bRet = true;
		}
		return bRet;
	}

	public void prePage() {
		if (bookSource != null) {
			if (bookSource.getCm().compareTo("local") == 0) {
				try {
					loadPrevPage();
				} catch (IOException e) {
					Log.e("BookPageFactory", "prePage->IOException error", e);
				}
				return;
			} else {
				if (bookSource.getPreChapterId().length() > 0) {
					String prevChapterId = bookSource.getPreChapterId();
					if (prevChapterId != null && prevChapterId.length() > 0) {
						String bid = bookSource.getChapterId();
						String buf = loadCached(bid, prevChapterId,
								bookSource.getCm());
						if (buf != null && buf.length() > 0) {
							boolean bRet = bookSource.parseChapterJson(buf);
							if (bRet) {
								bookSource.setBookId(prevChapterId);
								bookBytes = bookSource.getContent().getBytes();
								bufLength = bookBytes.length;
								bufBegin = prevBufBegin;
								bufEnd = prevBufBegin;
								Logger.log("prePage", "prePage m_mbBufBegin:"
										+ bufBegin + ",m_mbBufEnd:" + bufEnd);
								pageLines.clear();
								pageLines = layoutForward();
								handler.sendEmptyMessage(0);
								return;
							}
						}

						handler.post(new PrePageLoadingToast(this));

						if (!atFirstPage) {
							new ChapterLoader(context, bookSource
									.getChapterId(), bookSource
									.getPreChapterId(), bookSource
									.getCm()).start(new PrevChapterLoadCallback(this));
						}
						atFirstPage = true;
						return;
					}
				}
			}
		}
		bufBegin = 0;
		atFirstPage = true;
	}

	public void setBufBegin(int newBegin) {
		bufBegin = newBegin;
	}

	public void nextPage() {
		if (bookSource != null) {
			if (bookSource.getCm().compareTo("local") == 0) {
				try {
					loadNextPage();
				} catch (IOException e) {
					Log.e("BookPageFactory", "nextPage->IOException error", e);
				}
				return;
			} else {
				if (bookSource.getNextChapterId().length() > 0) {
					if (bookSource.getNextChapterId().length() > 0) {
						String nextChapterId = bookSource.getNextChapterId();
						String bid = bookSource.getChapterId();
						String buf = loadCached(bid, nextChapterId,
								bookSource.getCm());
						if (buf != null && buf.length() > 0) {
							boolean bRet = bookSource.parseChapterJson(buf);
							if (bRet) {
								bookSource.setBookId(nextChapterId);
								bookBytes = bookSource.getContent().getBytes();
								bufLength = bookBytes.length;
								prevBufBegin = bufBegin;
								prevBufEnd = bufEnd;
								bufBegin = 0;
								bufEnd = 0;
								pageLines.clear();
								pageLines = layoutForward();
								handler.sendEmptyMessage(0);
								return;
							}
						}

						handler.post(new NextPageLoadingToast(this));

						if (!atLastPage) {
							new ChapterLoader(context, bookSource
									.getChapterId(), bookSource
									.getNextChapterId(), bookSource
									.getCm()).start(new NextChapterLoadCallback(this));
						}
						atLastPage = true;
						return;
					}

				}
			}
		}
		atLastPage = true;
	}

	public void setBufEnd(int pos) {
		bufEnd = pos;
	}

	public void relayoutFromBegin() throws IOException {
		pageLines.clear();
		bufEnd = bufBegin;
		pageLines = layoutForward();
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	protected Vector<String> layoutForward() {
		String strLine = "";
		paint.setTextSize(fontSize);
		paint.setColor(textColor);
		Vector<String> lines = new Vector<String>();

		while (lines.size() < linesPerPage && bufEnd < bufLength) {
			byte[] paraBuf = readLineAfter(bufEnd);
			bufEnd += paraBuf.length;
			try {
				strLine = new String(paraBuf, charset);
			} catch (UnsupportedEncodingException e) {
				Log.e("BookPageFactory", "pageDown->转换编码失败", e);
			}
			String strParagraph = "";
			// 替换掉行尾换行符
			if (strLine.indexOf("\r\n") != -1) {
				strLine = strLine.replaceAll("\r\n", "");
				strParagraph = "\r\n";
			} else if (strLine.indexOf("\n") != -1) {
				strLine = strLine.replaceAll("\n", "");
				strParagraph = "\n";
			}
			if (strLine.length() == 0) {
				lines.add(strLine);
			}

			while (strLine.length() > 0) {
				int nSize = paint.breakText(strLine, true, contentWidth, null);
				lines.add(strLine.substring(0, nSize));
				strLine = strLine.substring(nSize);
				if (lines.size() >= linesPerPage) {
					break;
				}
			}
			// 段落最后一行的行尾多了换行符的字节数
			if (strLine.length() != 0) {
				try {
					bufEnd -= (strLine + strParagraph).getBytes(charset).length;
				} catch (UnsupportedEncodingException e) {
					Log.e("BookPageFactory", "pageDown->记录结束点位置失败", e);
				}
			}
		}
		return lines;
	}

	protected void layoutBackward() {
		if (bookBytes == null)
			return;
		bufBegin = bufBegin > bufLength ? bufLength : bufBegin;
		bufBegin = bufBegin < 0 ? 0 : bufBegin;

		Vector<String> lines = new Vector<String>();
		String str = "";
		while (lines.size() < linesPerPage && bufBegin > 0) {
			Vector<String> paragraphLines = new Vector<String>();
			byte[] paraBuf = lineStartBefore(bufBegin);

			bufBegin -= paraBuf.length;
			try {
				str = new String(paraBuf, charset);
			} catch (UnsupportedEncodingException e) {
				Log.e("BookPageFactory", "pageUp->转换编码失败", e);
			}

			str = str.replaceAll("\r\n", "").replaceAll("\n", "");

			if (str.length() == 0) {
				paragraphLines.add(str);
			}
			while (str.length() > 0) {
				int nSize = paint.breakText(str, true, contentWidth, null);
				paragraphLines.add(str.substring(0, nSize));
				str = str.substring(nSize);
			}

			lines.addAll(0, paragraphLines);
		}
		while (lines.size() > linesPerPage) {
			try {
				bufBegin += lines.get(0).getBytes(charset).length;
				lines.remove(0);
			} catch (UnsupportedEncodingException e) {
				Log.e("BookPageFactory", "pageUp->记录起始点位置失败", e);
			}
		}
		bufEnd = bufBegin;
		return;
	}

	public int getBufBegin() {
		return bufBegin;
	}

	public String getFirstLine() {
		if (pageLines.size() > 0) {
			return pageLines.get(0);
		}
		return "";
	}

	public int getBufLength() {
		return bufLength;
	}

	public int getBufEnd() {
		return bufEnd;
	}

	public String getChapterInfo() {
		String ret = "";
		if (bookSource != null && bookSource.getName() != null) {
			ret = bookSource.getBookId() + "|" + bookSource.getName();
		}
		return ret;
	}

	public boolean hasCachedChapter() {
		if (bookSource != null) {
			int sort = bookSource.getChapterSort();
			if (sort > 0) {
				int type = chapterCache.getFeeType(bookSource.getChapterId(),
						sort + 2);
				if (type > 0)
					return true;
			}
		}
		return false;
	}
}
