/*
 * Fetches one page of car news and caches it in a static list that other code reads through
 * getCarNewsList. The request sends the page number and page size as now_page and one_page_num. On
 * code 10000 with a body, the cached list is replaced by the new page rather than appended to.
 * Each success callback sends message 40000140 with the code and body.
 */
package com.bm.quickwashquickstop.main.manager;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.main.model.NewsEntity;
import com.bm.quickwashquickstop.webinterface.CommonPageList;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class CarNewsManager {

    /**
     * Starts empty, but setCarNewsList stores any reference it is given, including null.
     */
    private static List<NewsEntity> mCarNewsList = new ArrayList<>();

    public static void getCarNews(int now, int onePageNum) {
        CommonRequestParams.Builder params = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/client/news");
        params.putParams("now_page", now);
        params.putParams("one_page_num", onePageNum);

        x.http().get(params.build(), new CallbackWrapper<CommonPageList<NewsEntity>>(0) {
            @Override
            public void onSuccess(int code, String msg, CommonPageList<NewsEntity> object, String reUrl) {
                if (code == 10000 && object != null) {
                    CarNewsManager.setCarNewsList(object.getNewsList());
                }
                MessageProxy.sendMessage(40000140, code, object);
            }
        });
    }

    public static List<NewsEntity> getCarNewsList(){
        return mCarNewsList;
    }

    public static void setCarNewsList(List<NewsEntity> newsList){
        mCarNewsList = newsList;
    }
}
