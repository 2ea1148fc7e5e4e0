package com.bm.quickwashquickstop.graphics;

/**
 * 应用内使用的异步任务，即系统的 android.os.AsyncTask。
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
