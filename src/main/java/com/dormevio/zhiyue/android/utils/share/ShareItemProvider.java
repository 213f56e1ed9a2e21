/*
 * Builds the lists of share buttons shown for an article, each created from the Context passed to
 * the constructor. Three instance methods each fill their own list on the first call and return
 * that same list, with the same views, on later calls: a full list, a list with a QR entry first,
 * and a compact list without the QZone entry. A static method builds a fresh list of
 * TougaoShareItem buttons on every call, with the icon size chosen by the caller. Each button
 * carries a type code: 0, 1, 2, 3 and 4 go with the WeChat friend, WeChat moments, QQ, QZone and
 * Weibo strings, 6 with the QR entry, and 7 and 8 with clipboard and browser.
 */
package com.dormevio.zhiyue.android.utils.share;

import android.content.Context;

import com.dormevio.zhiyue.android.R;

import java.util.ArrayList;
import java.util.List;

public class ShareItemProvider {
	/**
	 * Caches for the three instance getters; each list is filled only by its own getter, and an
	 * empty list means it has not been built yet.
	 */
	List<ShareItem> shareItems = new ArrayList<ShareItem>();
	List<ShareItem> shareItemsWithQr = new ArrayList<ShareItem>();
	List<ShareItem> shareItemsCompact = new ArrayList<ShareItem>();
	Context context;

	public ShareItemProvider(Context context) {
		this.context = context;
	}

	/**
	 * Callers receive the cached list itself, not a copy, so any change they make to it shows up
	 * on later calls.
	 */
	public List<ShareItem> getShareItems() {

		if (shareItems != null && shareItems.size() > 0) {
			return shareItems;
		}

		// All of these buttons use 40x40 dp icons with an 8 dp bottom margin, and the last
		// argument is the type code.
		ShareItem weixinItem = new ShareItem(context,
				R.drawable.ico_share_article_wx,
				context.getString(R.string.text_share_to_wx_friend), 40, 40, 8,
				0);

		ShareItem weixinPengYouItem = new ShareItem(context,
				R.drawable.ico_share_article_wxpy,
				context.getString(R.string.article_share_to_pengyou), 40, 40,
				8, 1);

		ShareItem weiboItem = new ShareItem(context,
				R.drawable.ico_share_article_wb,
				context.getString(R.string.article_share_to_weibo), 40, 40, 8,
				4);

		ShareItem qqItem = new ShareItem(context,
				R.drawable.ico_share_article_qq,
				context.getString(R.string.article_share_to_qq), 40, 40, 8, 2);

		ShareItem qzoneItem = new ShareItem(context,
				R.drawable.ico_share_article_qz,
				context.getString(R.string.article_share_to_qzone_text), 40,
				40, 8, 3);

		ShareItem clip = new ShareItem(context,
				R.drawable.ico_share_article_clipboard,
				context.getString(R.string.article_share_to_clipboard), 40, 40,
				8, 7);

		ShareItem liulanqi = new ShareItem(context,
				R.drawable.ico_share_article_browser,
				context.getString(R.string.article_share_to_browser), 40, 40,
				8, 8);

		// The order of these adds is the order of the returned list, so Weibo (type 4) comes
		// before QQ (type 2).
		shareItems.add(weixinItem);
		shareItems.add(weixinPengYouItem);
		shareItems.add(weiboItem);
		shareItems.add(qqItem);
		shareItems.add(qzoneItem);
		shareItems.add(clip);
		shareItems.add(liulanqi);

		return shareItems;

	}
	
	/**
	 * Returns the same seven buttons as getShareItems, plus a QR button at the front, eight in
	 * all.
	 */
	public List<ShareItem> getShareItemsWithQr() {

		// Uses its own cache, as the compact list does, so it keeps the QR entry whichever method
		// runs first.
		if (shareItemsWithQr != null && shareItemsWithQr.size() > 0) {
			return shareItemsWithQr;
		}

		ShareItem qr = new ShareItem(context, R.drawable.img_share_qr, context
				.getString(R.string.app_share_to_qr), 40, 40, 8, 6);

		ShareItem weixinItem = new ShareItem(context,
				R.drawable.ico_share_article_wx,
				context.getString(R.string.text_share_to_wx_friend), 40, 40, 8,
				0);

		ShareItem weixinPengYouItem = new ShareItem(context,
				R.drawable.ico_share_article_wxpy,
				context.getString(R.string.article_share_to_pengyou), 40, 40,
				8, 1);

		ShareItem weiboItem = new ShareItem(context,
				R.drawable.ico_share_article_wb,
				context.getString(R.string.article_share_to_weibo), 40, 40, 8,
				4);

		ShareItem qqItem = new ShareItem(context,
				R.drawable.ico_share_article_qq,
				context.getString(R.string.article_share_to_qq), 40, 40, 8, 2);

		ShareItem qzoneItem = new ShareItem(context,
				R.drawable.ico_share_article_qz,
				context.getString(R.string.article_share_to_qzone_text), 40,
				40, 8, 3);

		ShareItem clip = new ShareItem(context,
				R.drawable.ico_share_article_clipboard,
				context.getString(R.string.article_share_to_clipboard), 40, 40,
				8, 7);

		ShareItem liulanqi = new ShareItem(context,
				R.drawable.ico_share_article_browser,
				context.getString(R.string.article_share_to_browser), 40, 40,
				8, 8);

		// The QR item is added first, so it sits at index 0 ahead of the other seven.
		shareItemsWithQr.add(qr);
		shareItemsWithQr.add(weixinItem);
		shareItemsWithQr.add(weixinPengYouItem);
		shareItemsWithQr.add(weiboItem);
		shareItemsWithQr.add(qqItem);
		shareItemsWithQr.add(qzoneItem);
		shareItemsWithQr.add(clip);
		shareItemsWithQr.add(liulanqi);

		return shareItemsWithQr;

	}

	/**
	 * 紧凑，去掉二维码QQZone
	 */
	public List<ShareItem> getShareItemsCompact() {
		// Six items: the full list minus QZone (type 3), in the same order.
		if (shareItemsCompact != null && shareItemsCompact.size() > 0) {
			return shareItemsCompact;
		}

		ShareItem weixinItem = new ShareItem(context,
				R.drawable.ico_share_article_wx,
				context.getString(R.string.text_share_to_wx_friend), 40, 40, 8,
				0);

		ShareItem weixinPengYouItem = new ShareItem(context,
				R.drawable.ico_share_article_wxpy,
				context.getString(R.string.article_share_to_pengyou), 40, 40,
				8, 1);

		ShareItem weiboItem = new ShareItem(context,
				R.drawable.ico_share_article_wb,
				context.getString(R.string.article_share_to_weibo), 40, 40, 8,
				4);

		ShareItem qqItem = new ShareItem(context,
				R.drawable.ico_share_article_qq,
				context.getString(R.string.article_share_to_qq), 40, 40, 8, 2);

		ShareItem clip = new ShareItem(context,
				R.drawable.ico_share_article_clipboard,
				context.getString(R.string.article_share_to_clipboard), 40, 40,
				8, 7);

		ShareItem liulanqi = new ShareItem(context,
				R.drawable.ico_share_article_browser,
				context.getString(R.string.article_share_to_browser), 40, 40,
				8, 8);

		shareItemsCompact.add(weixinItem);
		shareItemsCompact.add(weixinPengYouItem);
		shareItemsCompact.add(weiboItem);
		shareItemsCompact.add(qqItem);
		shareItemsCompact.add(clip);
		shareItemsCompact.add(liulanqi);

		return shareItemsCompact;
	}
	
	/**
	 * Not cached: each call inflates new views. Size sets both icon width and height, the bottom
	 * margin is fixed at 4 dp, and the list holds only the five social targets, without clipboard
	 * or browser.
	 */
	public static List<ShareItem> getTougaoShareItems (Context context,int size) {
		
		TougaoShareItem weixinItem = new TougaoShareItem(context,
				R.drawable.ico_share_tougao_wx,
				context.getString(R.string.text_share_to_wx_friend), size, size, 4,
				0);

		TougaoShareItem weixinPengYouItem = new TougaoShareItem(context,
				R.drawable.ico_share_tougao_wxpy,
				context.getString(R.string.article_share_to_pengyou), size, size,
				4, 1);

		TougaoShareItem weiboItem = new TougaoShareItem(context,
				R.drawable.ico_share_tougao_wb,
				context.getString(R.string.article_share_to_weibo), size, size, 4,
				4);

		TougaoShareItem qqItem = new TougaoShareItem(context,
				R.drawable.ico_share_tougao_qq,
				context.getString(R.string.article_share_to_qq),size, size, 4, 2);

		TougaoShareItem qzoneItem = new TougaoShareItem(context,
				R.drawable.ico_share_tougao_qz,
				context.getString(R.string.article_share_to_qzone_text), size,
				size, 4, 3);
		
		// Adding TougaoShareItem objects to a List<ShareItem> requires TougaoShareItem to be a
		// subtype of ShareItem.
		List<ShareItem> list = new ArrayList<ShareItem>();
		list.add(weixinItem);
		list.add(weixinPengYouItem);
		list.add(weiboItem);
		list.add(qqItem);
		list.add(qzoneItem);
		
		return list;
	}
}
