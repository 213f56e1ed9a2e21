/*
 * Keeps an in-memory list of share records for articles, guarded by a read-write lock, and reports
 * share results to one optional listener. Records enter through add, which skips an article id
 * already present, so while add is the only path each id matches at most one record; clear removes
 * every record with that id. notifyStatus writes the numeric status as text onto matching records
 * and then calls the listener for -2, 0 or -3, while updateStatus only writes the status. All
 * matching compares article ids with StringUtils.equals.
 */
package com.dormevio.zhiyue.android.utils.share;

import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ArticleShareRegistry {
	/**
	 * May stay null; notifyStatus checks it before each callback.
	 */
	ShareStatusListener listener;
	ReentrantReadWriteLock rwLocker = new ReentrantReadWriteLock();
	List<ShareArticle> data = new ArrayList<ShareArticle>(10);

	public void setListener(ShareStatusListener listener) {
		this.listener = listener;
	}

	/**
	 * Removal goes through the iterator, so deleting while traversing does not throw
	 * ConcurrentModificationException; every record with the id is dropped, not just the first.
	 */
	public void clear(String articleId) {
		try {
			rwLocker.writeLock().lock();
			Iterator<ShareArticle> it = data.iterator();

			while (it.hasNext()) {
				if (StringUtils.equals(articleId, it.next().getArticleId()))
					it.remove();
			}
		} finally {
			rwLocker.writeLock().unlock();
		}
	}

	/**
	 * Returns on the first match; the finally block still releases the read lock on that early
	 * return.
	 */
	public boolean contains(String articleId) {
		try {
			rwLocker.readLock().lock();

			Iterator<ShareArticle> it = data.iterator();

			while (it.hasNext()) {
				if (StringUtils.equals(articleId, it.next().getArticleId()))
					return true;
			}
		} finally {
			rwLocker.readLock().unlock();
		}

		return false;
	}

	public void updateStatus(String articleId, Integer stat) {
		try {
			rwLocker.readLock().lock();
			for (ShareArticle sa : data) {
				if (StringUtils.equals(articleId, sa.getArticleId())) {
					// Stores the status as text, so 0 becomes "0" and a null stat becomes "null".
					sa.setStatus(stat + "");
				}
			}

		} finally {
			rwLocker.readLock().unlock();
		}
	}

	/**
	 * If several records share the id, each gets the status and the last one seen is the one
	 * passed to the listener.
	 */
	public void notifyStatus(String articleId, Integer stat) {
		try {
			rwLocker.readLock().lock();
			ShareArticle sa = null;
			for (ShareArticle article : data) {
				if (StringUtils.equals(articleId, article.getArticleId())) {
					article.setStatus(stat + "");
					sa = article;
				}
			}

			// Unboxes stat, so a null stat throws NullPointerException here. For example, -2 calls
			// onShareFailed, while 1 only updates the stored status and notifies nobody.
			switch (stat) {
			case -2:
				if (sa != null && listener != null)
					listener.onShareFailed(sa);
				break;
			case 0:
				if (sa != null && listener != null)
					listener.onShareSuccess(sa);
				break;
			case -3:
				if (sa != null && listener != null)
					listener.onShareUnknown(sa);
				break;

			default:
				break;
			}

		} finally {
			rwLocker.readLock().unlock();
		}
	}

	/**
	 * Unlike contains and findLast, a record must match both the article id and the type; returns
	 * null when none does.
	 */
	public ShareArticle find(String articleId, String type) {
		try {
			rwLocker.readLock().lock();
			Iterator<ShareArticle> it = data.iterator();

			while (it.hasNext()) {
				ShareArticle sa = it.next();
				if (StringUtils.equals(articleId, sa.getArticleId()) && StringUtils.equals(type, sa.getType())) {
					return sa;
				}
			}
		} finally {
			rwLocker.readLock().unlock();
		}

		return null;
	}

	/**
	 * Collects every match and returns the last one in insertion order, or null when there is
	 * none.
	 */
	public ShareArticle findLast(String articleId) {
		List<ShareArticle> list = new ArrayList<ShareArticle>();
		try {
			rwLocker.readLock().lock();
			for (ShareArticle sa : data) {
				if (StringUtils.equals(articleId, sa.getArticleId())) {
					list.add(sa);
				}
			}
			if (list.size() > 0) {
				return list.get(list.size() - 1);
			}
		} finally {
			rwLocker.readLock().unlock();
		}
		return null;
	}

	public void add(ShareArticle sa) {
		// contains takes the read lock while this thread holds the write lock;
		// ReentrantReadWriteLock allows a write-lock holder to also acquire the read lock, so this
		// does not block.
		rwLocker.writeLock().lock();
		if (!contains(sa.getArticleId())) {
			data.add(sa);
		}
		rwLocker.writeLock().unlock();
	}

	public interface ShareStatusListener {
		void onShareSuccess(ShareArticle shareArticle);

		void onShareFailed(ShareArticle shareArticle);

		void onShareUnknown(ShareArticle shareArticle);
	}
}
