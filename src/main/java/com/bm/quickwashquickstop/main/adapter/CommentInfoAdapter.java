/*
 * Shows shop reviews with an avatar, user name, date, text, star rating, a score label and an
 * optional shop reply. getView fills each row and passes the user name through
 * handleUserNameFormat, which gives a placeholder for empty names and masks long all-digit names.
 * updateResultList swaps the list and refreshes the view. A null list shows no rows.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.ui.RecyclingImageView;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.library.DateUtil;
import com.bm.quickwashquickstop.main.model.CommentInfo;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商家评价表
 * 
 */
public class CommentInfoAdapter extends BaseAdapter {

	/**
	 * May be null; getCount and getItem treat null as empty, but getView indexes it directly.
	 */
	private List<CommentInfo> mCommentInfoList;
	private Context mContext;

	public CommentInfoAdapter(Context context, List<CommentInfo> resultList) {
		super();
		this.mContext = context;
		this.mCommentInfoList = resultList;

	}

	@Override
	public int getCount() {
		return mCommentInfoList == null ? 0 : mCommentInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommentInfoList == null ? null : mCommentInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_comment, null);
			viewHolder.mTextUserName = (TextView) convertView.findViewById(R.id.comment_user_name);
			viewHolder.mTextContent = (TextView) convertView.findViewById(R.id.comment_user_content);
			viewHolder.mTextCommentDate = (TextView) convertView.findViewById(R.id.comment_user_date);
			viewHolder.mTextShopAnswer = (TextView) convertView.findViewById(R.id.comment_shop_answer);
			viewHolder.mAvater = (RecyclingImageView) convertView.findViewById(R.id.comment_user_avater);
			viewHolder.mRatingBar = (RatingBar) convertView.findViewById(R.id.comment_ratingbar);
			viewHolder.mShopAnswerLayout = (LinearLayout) convertView.findViewById(R.id.comment_shop_answer_layout);
			viewHolder.mTextGrade = (TextView) convertView.findViewById(R.id.comment_grade_value);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 对评价进行赋值
		CommentInfo commentInfo = mCommentInfoList.get(position);
		if (null != commentInfo) {
			viewHolder.mTextUserName.setText(handleUserNameFormat(commentInfo.getUserName()));
			// The stored comment date is formatted through DateUtil with the pattern
			// year-month-day hour:minute.
			viewHolder.mTextCommentDate.setText(DateUtil.convertDateForSecond(commentInfo.getConmentDate(),"yyyy-MM-dd HH:mm"));
			viewHolder.mTextContent.setText(commentInfo.getCommentContent());
			viewHolder.mRatingBar.setRating(commentInfo.getScore());
			String shopAnswer = commentInfo.getShopAnswer();
			// The score is joined with the unit text by string concatenation, so a score of 4.5
			// shows as 4.5分.
			viewHolder.mTextGrade.setText(commentInfo.getScore() + "分");
			// Both branches set the reply layout's visibility, so a recycled row never keeps a
			// reply block from another comment; an empty reply hides the whole layout.
			if (!TextHandleUtils.isEmpty(shopAnswer)) {
				viewHolder.mTextShopAnswer.setText(shopAnswer);
				viewHolder.mShopAnswerLayout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mShopAnswerLayout.setVisibility(View.GONE);
			}
			// Loaded as a circle, with the shop evaluation icon as the default image.
			ImageLoader.getInstance().displayImage(commentInfo.getUserAvaterUrl(), viewHolder.mAvater, DisplayImageOptionsUtils.configCircleImage(R.drawable.shop_evaute_default_icon));
		}
		return convertView;
	}

	// 姓名格式化
	private String handleUserNameFormat(String userName) {
		// Null or empty names become the anonymous placeholder. This check runs first, so
		// verifyLicenseNumber is never given null.
		if (TextHandleUtils.isEmpty(userName))
			return "匿名者";
		// The inner if has no braces and belongs to this check. Only all-digit names longer than 7
		// characters are masked: 123456789 becomes 123***789. All-digit names of 7 or fewer
		// characters, and any name with another character, are returned unchanged.
		if (verifyLicenseNumber(userName))
			if (userName.length() > 7) {
				return userName.substring(0, 3) + "***"
						+ userName.substring(userName.length() - 3, userName.length());
			}

		return userName;
	}

	// 判断是否全为数字
	public boolean verifyLicenseNumber(String strBuff) {
		boolean isCorrect = false;
		// matches() needs the whole string to be digits, and + needs at least one, so an empty
		// string returns false and abc123 returns false.
		String strPattern = "[0-9]+";
		Pattern pattern = Pattern.compile(strPattern);
		Matcher matcher = pattern.matcher(strBuff);
		isCorrect = matcher.matches();
		if (isCorrect) {
			return true;
		}
		return false;
	}

	class ViewHolder {
		RecyclingImageView mAvater;
		RatingBar mRatingBar;
		LinearLayout mShopAnswerLayout;
		TextView mTextUserName;
		TextView mTextContent;
		TextView mTextCommentDate;
		TextView mTextShopAnswer;
		TextView mTextGrade;
	}

	public void updateResultList(List<CommentInfo> resultList) {
		// Replaces the list reference and triggers a redraw. A null list gives zero rows.
		mCommentInfoList = resultList;
		notifyDataSetChanged();
	}

	public List<CommentInfo> getResultInfoList() {
		return mCommentInfoList;
	}
}
