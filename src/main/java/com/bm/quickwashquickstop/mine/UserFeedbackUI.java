/*
 * Runs the feedback form: a description of at least 10 characters, three problem-type tabs that
 * toggle independently, and up to four images. A picked image arrives as a Uri message and is
 * uploaded through FeedBackManager. The upload-result message appends the image to mTempImgInfos
 * and rebuilds uploaImgInfos, the grid data, from it. The header's right button validates the form
 * and submits it with the image getOrg values. The submit-result message then closes the screen on
 * success, and a resize listener scrolls the form whenever the layout shrinks.
 */
package com.bm.quickwashquickstop.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.avater.ChoiceImageHelper;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.WrapHeightGridView;
import com.bm.quickwashquickstop.customView.ResizeLayout;
import com.bm.quickwashquickstop.mine.adapter.ChoiceImageAdapter;
import com.bm.quickwashquickstop.mine.manager.FeedBackManager;
import com.bm.quickwashquickstop.mine.model.UploaImgInfo;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 反馈界面
 */
public class UserFeedbackUI extends BaseActivity implements ChoiceImageAdapter.OnClickCallback {
    @ViewInject(R.id.user_feed_back_content)
    private EditText mContent;
    @ViewInject(R.id.input_count)
    private TextView mInputCountTv;
    @ViewInject(R.id.all_layout)
    private ResizeLayout mAllRL;
    @ViewInject(R.id.all_container)
    private View mEditBtnContainer;
    @ViewInject(R.id.scrollview)
    private ScrollView mContentSV;
    @ViewInject(R.id.photo_gride)
    private WrapHeightGridView mPhotoGv;
    @ViewInject(R.id.add_photo_button)
    private TextView mAddPhotoBtn1;
    @ViewInject(R.id.pic_count)
    private TextView mPicCountTv;
    @ViewInject(R.id.tab_one)
    private TextView mTabOneTv;
    @ViewInject(R.id.tab_two)
    private TextView mTabTwoTv;
    @ViewInject(R.id.tab_three)
    private TextView mTabThreeTv;
    /**
     * Largest height of mAllRL seen by the resize listener; a current height below it is how a
     * shrunk layout is detected.
     */
    private int mAllRLMaxHeight;
    private ChoiceImageAdapter mAdapter;
    private String mTitle = "";
    /**
     * Grid data: the uploaded images in order, followed by one placeholder with state "1" while
     * there are fewer than four images.
     */
    private List<UploaImgInfo> uploaImgInfos = new ArrayList<UploaImgInfo>();
    /**
     * Only the uploaded images, in the same order as the front of uploaImgInfos, so a grid
     * position indexes both lists alike.
     */
    private List<UploaImgInfo> mTempImgInfos = new ArrayList<UploaImgInfo>();
    /**
     * Reused buffer of image getOrg values, cleared and refilled on each submit.
     */
    private List<String> uploas = new ArrayList<String>();

    /**
     * Message codes registered in onCreate; each one has a case in handleMessage.
     */
    private int[] MSG = new int[]{40000090, 40000091, 40000088};

    @Override
    protected boolean handleMessage(Message msg)
    {
        switch (msg.what) {
            // 选择图片后上传
            case 40000090: {
                // File(URI) accepts only an absolute "file" URI; only the URISyntaxException from
                // parsing is caught here.
                Uri uri = (Uri) msg.obj;
                try
                {
                    // The dialog opened here is closed by the upload-result case below.
                    showWaitingDialog(R.string.common_waiting);
                    FeedBackManager.uploadFile(new File(new URI(uri.toString())));
                }
                catch (URISyntaxException e)
                {
                    e.printStackTrace();
                }
            }
                break;
            // 图片上传结果
            case 40000091:
                dismissWaitingDialog();
                // Only arg1 10000 updates the lists; any other value just closes the dialog.
                if (msg.arg1 == 10000)
                {
                    UploaImgInfo uploa = (UploaImgInfo) msg.obj;
                    if (uploa != null)
                    {
                        mTempImgInfos.add(uploa);

                        // Rebuilt from mTempImgInfos so the placeholder always ends up last, e.g.
                        // after a third upload the grid holds 3 images plus a placeholder, and
                        // after a fourth it holds 4 images and no placeholder.
                        uploaImgInfos.clear();
                        uploaImgInfos.addAll(mTempImgInfos);
                        if (uploaImgInfos.size() < 4)
                        {
                            UploaImgInfo imgInfo = new UploaImgInfo();
                            imgInfo.setState("1");
                            uploaImgInfos.add(imgInfo);
                        }

                    }
                    showGv();
                }
                break;
            // 反馈提交结果
            case 40000088:
                dismissWaitingDialog();
                if (msg.arg1 == 10000)
                {
                    showToast("谢谢你的建议，我们将为你持续改进");
                    finish();
                }
                else
                {
                    showToast("反馈失败,请重试!");
                }
                break;
        }
        // False is returned for every message, handled or not.
        return false;
    }

    public static void startActivity(Context context)
    {
        context.startActivity(new Intent(context, UserFeedbackUI.class));
    }

    /**
     * The label counts images rather than grid entries. Two images plus a placeholder are 3
     * entries and show "2/4". Four entries could mean three images plus a placeholder or four
     * images. A previous label of "3/4" is taken as a fourth image arriving and gives "4/4"; any
     * other previous label gives size minus one.
     */
    private void showGv()
    {
        if (uploaImgInfos.size() == 0)
        {
            mPhotoGv.setVisibility(View.GONE);
        }
        else
        {
            mPhotoGv.setVisibility(View.VISIBLE);
            mAdapter.updateDataUI(uploaImgInfos);

            Log.e("asytest", "uploaImgInfos.size()---------->" + uploaImgInfos.size());
            if (uploaImgInfos.size() == 4
                    && mPicCountTv.getText().equals("3/4"))
            {
                mPicCountTv.setText(uploaImgInfos.size() + "/4");

            }
            else
            {
                mPicCountTv.setText(uploaImgInfos.size() - 1 + "/4");

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_user_feed_back);
        // The @ViewInject fields stay null until this injection, so it must come before initView,
        // setAdapter and the listener wiring.
        x.view().inject(this);
        registerMessages(MSG);
        mAllRL.setOnResizeLayoutSizeChangedListener(mResizeLayoutSizeChangedListener);
        initView();
        setAdapter();
        mContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows the current length against 40; nothing here stops longer input.
                mInputCountTv.setText(s.toString().length() + "/40");
            }
        });
    }

    private void initView()
    {
        // The right text button set up here is what calls onHeaderRightButtonClick.
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.TEXT);
        getHeader().getTextTitle().setText("意见反馈");
        getHeader().getRightTextButton().setText("提交");

        // 设置问题类型默认选项是第一个
        mTabOneTv.setSelected(true);
        mTabTwoTv.setSelected(false);
        mTabThreeTv.setSelected(false);

    }

    /**
     * The grid starts with only the placeholder entry, so it is visible from the start; later
     * changes reach it through updateDataUI.
     */
    private void setAdapter()
    {
        UploaImgInfo imgInfo = new UploaImgInfo();
        imgInfo.setState("1");
        uploaImgInfos.add(imgInfo);

        mAdapter = new ChoiceImageAdapter(UserFeedbackUI.this, uploaImgInfos, this);
        mPhotoGv.setAdapter(mAdapter);
        mPhotoGv.setVisibility(View.VISIBLE);
    }

    /**
     * The checks run in order: the trimmed text must have at least 10 characters, at least one tab
     * must be selected, and the network must be available. The first check that fails stops the
     * submit.
     */
    @Override
    public void onHeaderRightButtonClick(View v)
    {
        String content = mContent.getText().toString().trim();
        String accountKey = UserSettings.getAccountPhone();
        if (TextHandleUtils.isEmpty(content) || content.length() < 10)
        {
            showToast("请输入不少于10个字的描述");
            return;
        }

        if (!mTabOneTv.isSelected() && !mTabTwoTv.isSelected() && !mTabThreeTv.isSelected())
        {
            showToast("请至少选择一个问题类型");
            return;
        }
        // Selected tab labels are joined in tab order with no separator, e.g. tabs one and three
        // give label one directly followed by label three.
        String questionType = "";
        if (mTabOneTv.isSelected())
        {
            questionType = mTabOneTv.getText().toString();
        }

        if (mTabTwoTv.isSelected())
        {
            questionType = questionType + mTabTwoTv.getText().toString();
        }

        if (mTabThreeTv.isSelected())
        {
            questionType = questionType + mTabThreeTv.getText().toString();
        }

        if (showNetworkUnavailableIfNeed())
        {
            return;
        }

        // Collects getOrg() of every uploaded image, leaving out a trailing add cell.
        // List.toString() sends them as one string in the form "[a, b]".
        uploas.clear();
        for (int i = 0; i < mTempImgInfos.size(); i++)
        {
            uploas.add(mTempImgInfos.get(i).getOrg());
        }
        // The dialog is closed by the submit-result message 40000088.
        showWaitingDialog("请稍后。。。", 5000);
        FeedBackManager.commitUserFeedBackInfo(content, questionType, accountKey, uploas.toString());
    }

    @Event(value = {R.id.add_photo_button, R.id.tab_one, R.id.tab_three, R.id.tab_two})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_photo_button:
                if (mTempImgInfos.size() < 4)
                {
                    ChoiceImageHelper.showSelector(this, "" + Math.random());
                }
                else
                {
                    Toast toast = Toast.makeText(this, null, Toast.LENGTH_LONG);
                    toast.setText("最多选择4张图片");
                    toast.show();
                }
                break;
            case R.id.tab_one:
                if (mTabOneTv.isSelected())
                {
                    mTabOneTv.setSelected(false);
                }
                else
                {
                    mTabOneTv.setSelected(true);
                }
                break;
            case R.id.tab_two:
                if (mTabTwoTv.isSelected())
                {
                    mTabTwoTv.setSelected(false);
                }
                else
                {
                    mTabTwoTv.setSelected(true);
                }
                break;
            case R.id.tab_three:
                if (mTabThreeTv.isSelected())
                {
                    mTabThreeTv.setSelected(false);
                }
                else
                {
                    mTabThreeTv.setSelected(true);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode) {
            case 20066:
            case 32765:
                // Both request codes are forwarded regardless of resultCode.
                ChoiceImageHelper.onSelectedCallback(this, requestCode, resultCode, data);
                break;
            case 6709:
                // This request is forwarded only on RESULT_OK and with network available;
                // otherwise a toast is shown and nothing is forwarded.
                if (resultCode == Activity.RESULT_OK)
                {
                    if (!NetworkHelper.isAvailable(this))
                    {
                        showToast(R.string.common_network_unavailable);
                        return;
                    }
                    ChoiceImageHelper.onSelectedCallback(this, requestCode, resultCode, data);
                }
                break;

            case 127:
                if (resultCode == Activity.RESULT_OK)
                {
                    data.getStringExtra("edit_content");
                }
                break;
        }
    }

    @Override
    public void onClickCallback(int position, boolean isDelete)
    {
        // Removing the same position from both lists keeps them aligned. A placeholder is added
        // again only when none is left, which happens when the grid was full. For example,
        // deleting one of four images leaves 3 and 3, the placeholder brings the grid back to 4
        // entries, and the label reads "3/4". Deleting from 2 images plus a placeholder leaves 2
        // and 1, so nothing is added.
        if (isDelete)
        {
            uploaImgInfos.remove(position);
            mTempImgInfos.remove(position);
            if (uploaImgInfos.size() == mTempImgInfos.size() && uploaImgInfos.size() < 4)
            {
                UploaImgInfo info = new UploaImgInfo();
                info.setState("1");
                uploaImgInfos.add(info);
            }
            showGv();
        }
        else
        {
            // The preview list holds the uploaded images in grid order, so position selects the
            // tapped image.
            ArrayList<String> imageds = new ArrayList<String>();
            for (int i = 0; i < mTempImgInfos.size(); i++)
            {
                imageds.add(mTempImgInfos.get(i).getOrg());
            }
            imageBrower(position, imageds);
        }
    }

    @Override
    public void onAddCallback()
    {
        // Opens the same selector as the add button, with a random tag string.
        if (uploaImgInfos.size() < 5)
        {
            ChoiceImageHelper.showSelector(this, "" + Math.random());
        }
        else
        {
            Toast toast = Toast.makeText(this, null, Toast.LENGTH_LONG);
            toast.setText("最多选择4张图片");
            toast.show();
        }
    }

    /**
     * ResizeLayout 监听器
     */
    ResizeLayout.OnResizeLayoutSizeChangedListener mResizeLayoutSizeChangedListener = new ResizeLayout.OnResizeLayoutSizeChangedListener() {
        @Override
        public void onResizeLayoutSizeChanged() {
            int layoutHeight = mAllRL.getHeight();

            if (mAllRLMaxHeight == -1)
            {
                mAllRLMaxHeight = layoutHeight;
            }

            // When the layout is shorter than its recorded maximum, it scrolls 200 ms later using
            // the heights at that time. The offset is the container's measured height minus the
            // scroll view's height, floored at 0; for example, 1200 and 800 scroll to 400.
            if (mAllRLMaxHeight > layoutHeight)
            {
                // Copied to final locals so the posted Runnable can capture them.
                final ScrollView scroll = mContentSV;
                final View inner = mEditBtnContainer;

                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scroll != null && inner != null)
                        {
                            int myHeight = inner.getMeasuredHeight();
                            int scrollHeight = scroll.getHeight();

                            int offset = myHeight - scrollHeight;
                            if (offset < 0)
                            {
                                offset = 0;
                            }
                            scroll.smoothScrollTo(0, offset);
                        }
                    }
                }, 200);
            }

            // 只纪录最大的值
            if (mAllRLMaxHeight < layoutHeight)
            {
                mAllRLMaxHeight = layoutHeight;
            }
        }
    };

}
