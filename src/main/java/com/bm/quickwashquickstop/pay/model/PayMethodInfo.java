/*
 * Holds a list of payment options, each a PayawayBean of four strings and one int code. No field
 * here has a serialized-name annotation, so a name-based JSON mapper needs keys spelled exactly as
 * these fields.
 */
package com.bm.quickwashquickstop.pay.model;

import java.io.Serializable;
import java.util.List;

public class PayMethodInfo implements Serializable{
	
	private static final long serialVersionUID = 90233L;
	private List<PayawayBean> payaway;

	public List<PayawayBean> getPayaway() {
		return payaway;
	}

	public void setPayaway(List<PayawayBean> payaway) {
		this.payaway = payaway;
	}

	public static class PayawayBean {
		private String payaway;
		private String paylogo;
		private String payname;
		/**
		 * Because this is an int, a paycode that is never set stays 0.
		 */
		private int paycode;
		private String imgurl;
		
		public String getPayaway() {
			return payaway;
		}

		public void setPayaway(String payaway) {
			this.payaway = payaway;
		}

		public String getPaylogo() {
			return paylogo;
		}

		public void setPaylogo(String paylogo) {
			this.paylogo = paylogo;
		}

		public String getPayname() {
			return payname;
		}

		public void setPayname(String payname) {
			this.payname = payname;
		}

		public int getPaycode() {
			return paycode;
		}

		public void setPaycode(int paycode) {
			this.paycode = paycode;
		}

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}
	}
}
