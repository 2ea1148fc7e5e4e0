/*
 * Fetches pages of notices and deletes single notices over HTTP GET, caching fetched notices in
 * one static list. Results are not returned to the caller; they are posted as MessageProxy
 * messages. Callers therefore read the cache through getMessageList after the list message
 * arrives.
 */
package com.bm.quickwashquickstop.message.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.message.model.MessageInfo;
import com.bm.quickwashquickstop.webinterface.CommonPageList;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class MessageManager {

    /**
     * A refresh or setMessageList may replace this list as a whole, so an old reference held
     * elsewhere won't see later pages.
     */
    private static List<MessageInfo> sMessageList = new ArrayList<MessageInfo>();


    public static void queryMessageList(int page, int pageNum, final boolean isRefresh) {
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/getNoticeList");
        builder.putParams("page", page);
        builder.putParams("page_num", pageNum);

        x.http().get(builder.build(), new CallbackWrapper<CommonPageList<MessageInfo>>(0) {

            @Override
            public void onSuccess(int state, String message, CommonPageList<MessageInfo> object, String reUrl) {
                Log.i("dev", "queryMessageList: state: " + state
                        + "object: " + object
                        + " reUrl: " + reUrl
                        + "  httpResult: " + getHttpResult().toString());

                int totalSize = 0;
                // Only state 10000 with a body changes the cache. For example, refreshing page 1
                // with 10 notices leaves 10 entries, and loading page 2 with 10 more then gives
                // 20.
                if (state == 10000 && object != null) {
                    if (isRefresh) {
                        sMessageList = object.getMessageList();
                    } else {
                        if (sMessageList == null) {
                            sMessageList = new ArrayList<MessageInfo>();
                        }
                        sMessageList.addAll(object.getMessageList());

                    }
                    // This holds the page count, and it stays 0 for any other state.
                    totalSize = object.getTotalPage();

                }
                // message list result
                MessageProxy.sendMessage(40000066, state, totalSize);

            }


        });

    }

    /**
     * 删除一条会员消息
     */
    public static void deleteMessageInfo(String id) {
        // The cached list is left unchanged here.
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/serverpark/index.php/Api/Mobileapi/delNoticeLog");
        builder.putParams("id", id);

        x.http().get(builder.build(), new CallbackWrapper<CommonPageList<Void>>(0) {

            @Override
            public void onSuccess(int state, String message, CommonPageList<Void> object, String reUrl) {
                // delete message result
                MessageProxy.sendMessage(40000073, state, object);

            }


        });

    }


    public static List<MessageInfo> getMessageList() {
        // This getter never returns null.
        if (sMessageList == null) {
            sMessageList = new ArrayList<MessageInfo>();
        }

        return sMessageList;
    }

    public static void setMessageList(List<MessageInfo> messageList) {
        // Keeps the caller's reference rather than a copy.
        sMessageList = messageList;
    }


}
