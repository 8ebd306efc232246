/*
 * Holds one push message as Gson fills it from the JSON payload that PushIntentService receives.
 * menuIden picks which screen the notification opens, and content becomes the notification text.
 * parameter stays a raw JSON string, which the receiver parses on its own. The nested Parameter
 * type lists the fields such a parameter string may carry.
 */
package tong.kingbirdplus.com.gongchengtong.push;

import java.io.Serializable;

public class PushBean implements Serializable{
	private String content;
	/**
	 * Matched by substring, not equality, in onReceiveMessageData, for example "audit", or "pass"
	 * together with "8001" or "8002".
	 */
	private String menuIden;
	/**
	 * Kept as text rather than a nested object, so Gson accepts it only if the JSON sends it as a
	 * string; the "pass" branch then parses it with JSONObject to read status.
	 */
	private String parameter;
	private String payload;
	private String title;

	public String getContent() {
		return content;
	}

	public String getMenuIden() {
		return menuIden;
	}

	public String getParameter() {
		return parameter;
	}

	public String getPayload() {
		return payload;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMenuIden(String menuIden) {
		this.menuIden = menuIden;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public static class Parameter implements Serializable{
		private String auditId;
		private String firmId;
		private String status;

		public String getAuditId() {
			return auditId;
		}

		public String getFirmId() {
			return firmId;
		}

		public String getStatus() {
			return status;
		}

		public void setAuditId(String auditId) {
			this.auditId = auditId;
		}

		public void setFirmId(String firmId) {
			this.firmId = firmId;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}
}
