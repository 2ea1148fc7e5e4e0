/*
 * Lists the user's bank cards and opens a web page for binding a new one. On create it injects
 * views, registers for message 40000215 and starts an HTTP GET. The response callback reposts the
 * parsed CardInfoModel as that same message, and handleMessage turns each card entry into a
 * SettingsAddCardModel row and installs a new adapter. Both the query and the bind page pass a
 * fixed customerId parameter.
 */
package com.bm.quickwashquickstop.main;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.main.adapter.SettingsAddCardAdapter;
import com.bm.quickwashquickstop.main.model.SettingsAddCardModel;
import com.bm.quickwashquickstop.pay.model.CardInfoModel;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddCardUI extends BaseActivity
{

	@ViewInject(R.id.add_card_list_view)
	private RecyclerView mAddCardListView;
	
	private SettingsAddCardAdapter mAdapter;
	
	/**
	 * Message ids this screen subscribes to; it must contain the id that queryCardMethod's
	 * callback sends, or the list never fills.
	 */
	private int[] msg = {40000215};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_card_ui);
		x.view().inject(this);
		
		// Registered before queryCardMethod runs, so the message posted from its callback already
		// has a listener.
		registerMessages(msg);
		
		
		mAddCardListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		
	queryCardMethod();
	}
	
	
	@Override
	protected boolean handleMessage(Message msgObj)
	{
		switch (msgObj.what)
		{
			case 40000215:
			{
				// A payload that is not a CardInfoModel is ignored, and the list keeps whatever it
				// showed before.
				if (msgObj.obj != null && msgObj.obj instanceof CardInfoModel)
				{
					CardInfoModel cardInfoModel = (CardInfoModel) msgObj.obj;
					
					ArrayList<SettingsAddCardModel> datas = new ArrayList<SettingsAddCardModel>();
					
					// Each card becomes one row carrying bank name, card type, account number and
					// issuer code, in the order getCardList returns them.
					for (CardInfoModel.CardListBean cardListBean : cardInfoModel.getCardList())
					{
						SettingsAddCardModel settingsAddCardModel = new SettingsAddCardModel();
						
						settingsAddCardModel.setBankName(cardListBean.getPlantBankName());
						settingsAddCardModel.setBankCardType(cardListBean.getBankType());
						settingsAddCardModel.setBankCardnum(cardListBean.getAccNo());
						settingsAddCardModel.setIssInsCode(cardListBean.getIssInsCode());
						
						datas.add(settingsAddCardModel);
					}
					
					// Every reply builds a new adapter and replaces the previous one, rather than
					// updating it in place.
					mAdapter = new SettingsAddCardAdapter(this, datas);
					
					mAddCardListView.setAdapter(mAdapter);
				}
				
				
				break;
			}
		}
		
		
		return false;
	}
	
	
	@Event (value = {R.id.add_card_button, R.id.add_card_header_back})
	private void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.add_card_button:
				// Binding happens inside the web page. The card query runs only from onCreate, so
				// a newly bound card appears only once this activity is created again.
				ActionWebActivity.startActivity(this, "添加银行卡", "http://service.example/appapi/public/index.php/Api/payCallBack/newBindCard?customerId=1000", true);
				break;
				
			case R.id.add_card_header_back:
				finish();
				break;
			default:
				break;
		}
	}
	
	
	  /**
     * 查询银行卡
     */
    private void queryCardMethod()
    {
        CommonRequestParams.Builder params = new CommonRequestParams.Builder("https://service.example/appapi/public/index.php/Api/payCallBack/selectBankCard");
		params.putParams("customerId", "1000");
		
        x.http().get(params.build(), new CallbackWrapper<CardInfoModel>(0)
        {
            @Override
            public void onSuccess(int code,
                                  String msg,
                                  CardInfoModel cardInfoModel,
					final String original)
            {
				// Forwards the response code as arg1 and 11 as arg2 along with the model, even
				// when the model is null; handleMessage does the filtering.
				MessageProxy.sendMessage(40000215, code, 11, cardInfoModel);
            }
        });
    }
	
}
