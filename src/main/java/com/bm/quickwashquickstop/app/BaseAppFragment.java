/*
 * Base fragment that receives MessageProxy messages through its own Handler and forwards them to
 * the subclass's handleMessage. Every id passed to registerMessages is kept in a set, so onDestroy
 * can unregister the ones still left.
 */
package com.bm.quickwashquickstop.app;

import android.os.Handler;
import android.os.Message;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.fragment.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseAppFragment extends BaseFragment {
	// 处理消息的Handler
	private Handler mHandler = null;
	// 要注册的消息
	private Set<Integer> mMessageSet = new HashSet<Integer>();

	/**
	 * 获取本类注册了消息的Handler
	 */
	protected final Handler getHandler() {
		return mHandler;
	}

	/**
	 * 注册消息
	 * 
	 * @param messages
	 */
	protected final void registerMessages(int... messages) {
		if (messages != null) {
			for (int m : messages) {
				mMessageSet.add(m);
				// mHandler is created in the constructor, so registering is valid at any time
				// after construction.
				MessageProxy.register(m, getHandler());
			}
		}
	}

	/**
	 * 注销消息
	 * 
	 * @param messageSet
	 */
	protected final void unregisterMessages(int... messageSet) {
		if (messageSet != null) {
			for (int m : messageSet) {
				mMessageSet.remove(m);
				MessageProxy.unregister(m, getHandler());
			}
		}
	}

	/**
	 * 注销消息，并从要注册的消息集合中移除
	 * 
	 * @param messageSet
	 */
	private final void unregisterMessages(Set<Integer> messageSet) {
		if (messageSet != null && messageSet.size() > 0) {
			// Iterates over an array copy because onDestroy passes mMessageSet itself, and
			// removing from a HashSet while iterating it would throw
			// ConcurrentModificationException.
			for (Integer m : messageSet.toArray(new Integer[messageSet.size()])) {
				mMessageSet.remove(m);
				MessageProxy.unregister(m, getHandler());
			}
		}
	}

	@Override
	public void onDestroy() {
		// Removes every remaining registration so that MessageProxy no longer holds this
		// fragment's handler.
		unregisterMessages(mMessageSet);
		super.onDestroy();
	}

	/**
	 * 处理已注册的消息
	 * 
	 * @param msg
	 * @return true: 表示已处理; false: 表示未处理
	 */
	protected abstract boolean handleMessage(Message msg);

	private static class InnerHandler extends Handler {
		/**
		 * The weak reference lets the fragment be collected even while MessageProxy still holds
		 * the handler; messages that arrive after that are dropped.
		 */
		WeakReference<BaseAppFragment> mFragment = null;

		InnerHandler(BaseAppFragment fragment) {
			mFragment = new WeakReference<BaseAppFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			int messageStr = msg.what;
			BaseAppFragment fragment = mFragment.get();
			if (fragment != null) {
				// The handled/unhandled result is not used here.
				boolean bResult = fragment.handleMessage(msg);
			}
		}
	}

	public BaseActivity getBaseAppActivity() {
		return (BaseActivity) getActivity();
	}

	public BaseAppFragment() {
		mHandler = new InnerHandler(this);
	}

}
