/*
 * Plain value holders arranged as a tree. The outer object keeps an int code, a message string and
 * one Bean. The Bean keeps a list of Item and a list of Icon, and each Item keeps its own list of
 * Field. No class has logic beyond getters and setters, so nothing is checked, copied or defaulted
 * except the Icon commit flag, which starts true. Reference fields read null and int fields read 0
 * until their setters run, so code walking the tree must check each level.
 */
package tong.kingbirdplus.com.gongchengtong.views.map.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Unlike its nested classes, the outer wrapper does not implement Serializable, so Java
 * serialization works on a Bean but not on the whole object.
 */
public class IconListModel {

	private int code;
	/**
	 * Null until setData is called; getData then returns that same Bean instance, not a copy.
	 */
	private Bean data;
	private String message;

	public int getCode() {
		return code;
	}

	public Bean getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(Bean data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Static, so a Bean can be built and serialized without an outer IconListModel; its two lists
	 * are stored independently and nothing here ties an Item to an Icon.
	 */
	public static class Bean implements Serializable{
		private ArrayList<Item> ioList;
		private ArrayList<Icon> tiVoList;

		public ArrayList<Item> getIoList() {
			return ioList;
		}

		public ArrayList<Icon> getTiVoList() {
			return tiVoList;
		}

		/**
		 * Keeps the caller's list reference as is, so later changes to that list show through
		 * getIoList; passing null clears it.
		 */
		public void setIoList(ArrayList<Item> ioList) {
			this.ioList = ioList;
		}

		public void setTiVoList(ArrayList<Icon> tiVoList) {
			this.tiVoList = tiVoList;
		}

		/**
		 * One entry of ioList, carrying its own nested list of Field; optionForm is a plain int
		 * with no range enforced.
		 */
		public static class Item implements Serializable {

			private String iconId;
			private String id;
			private int optionForm;
			private String title;
			private String titleTail;
			/**
			 * Null unless setOcList has run, so code iterating the fields must guard against null.
			 */
			private ArrayList<Field> ocList;

			public String getIconId() {
				return iconId;
			}

			public String getId() {
				return id;
			}

			public ArrayList<Field> getOcList() {
				return ocList;
			}

			public int getOptionForm() {
				return optionForm;
			}

			public String getTitle() {
				return title;
			}

			public String getTitleTail() {
				return titleTail;
			}

			public void setIconId(String iconId) {
				this.iconId = iconId;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setOcList(ArrayList<Field> ocList) {
				this.ocList = ocList;
			}

			public void setOptionForm(int optionForm) {
				this.optionForm = optionForm;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setTitleTail(String titleTail) {
				this.titleTail = titleTail;
			}

			/**
			 * Each value is stored as given: length stays a String, and isCheck, isView and
			 * property stay plain ints, with no parsing or range check.
			 */
			public static class Field implements Serializable {

				private String contentTitle;
				private String inputValue;
				private String intact;
				private int isCheck;
				private int isView;
				private String length;
				private String ocId;
				private int property;
				private String small;
				private String tips;
				private String unitName;

				public String getContentTitle() {
					return contentTitle;
				}

				public String getInputValue() {
					return inputValue;
				}

				public String getIntact() {
					return intact;
				}

				public int getIsCheck() {
					return isCheck;
				}

				public int getIsView() {
					return isView;
				}

				public String getLength() {
					return length;
				}

				public String getOcId() {
					return ocId;
				}

				public int getProperty() {
					return property;
				}

				public String getSmall() {
					return small;
				}

				public String getTips() {
					return tips;
				}

				public String getUnitName() {
					return unitName;
				}

				public void setContentTitle(String contentTitle) {
					this.contentTitle = contentTitle;
				}

				public void setInputValue(String inputValue) {
					this.inputValue = inputValue;
				}

				public void setIntact(String intact) {
					this.intact = intact;
				}

				public void setIsCheck(int isCheck) {
					this.isCheck = isCheck;
				}

				public void setIsView(int isView) {
					this.isView = isView;
				}

				public void setLength(String length) {
					this.length = length;
				}

				public void setOcId(String ocId) {
					this.ocId = ocId;
				}

				public void setProperty(int property) {
					this.property = property;
				}

				public void setSmall(String small) {
					this.small = small;
				}

				public void setTips(String tips) {
					this.tips = tips;
				}

				public void setUnitName(String unitName) {
					this.unitName = unitName;
				}
			}
		}

		/**
		 * One entry of tiVoList, and the only holder here with a field whose starting value is not
		 * the type default.
		 */
		public static class Icon implements Serializable {

			private String choiceUrl;
			private String iconName;
			private String iconUrl;
			private String id;
			private int isNumber;
			private int isSub;
			private int isVerifi;
			private String linkIcons;
			private int num;
			private int pitchOn;

			/**
			 * Starts true, so a freshly built Icon reports isCommit() as true until
			 * setCommit(false) is called.
			 */
			private boolean isCommit = true;

			public String getChoiceUrl() {
				return choiceUrl;
			}

			public String getIconName() {
				return iconName;
			}

			public String getIconUrl() {
				return iconUrl;
			}

			public String getId() {
				return id;
			}

			public int getIsNumber() {
				return isNumber;
			}

			public int getIsSub() {
				return isSub;
			}

			public int getIsVerifi() {
				return isVerifi;
			}

			public String getLinkIcons() {
				return linkIcons;
			}

			public int getNum() {
				return num;
			}

			public int getPitchOn() {
				return pitchOn;
			}

			public boolean isCommit() {
				return isCommit;
			}

			public void setChoiceUrl(String choiceUrl) {
				this.choiceUrl = choiceUrl;
			}

			public void setCommit(boolean commit) {
				isCommit = commit;
			}

			public void setIconName(String iconName) {
				this.iconName = iconName;
			}

			public void setIconUrl(String iconUrl) {
				this.iconUrl = iconUrl;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setIsNumber(int isNumber) {
				this.isNumber = isNumber;
			}

			public void setIsSub(int isSub) {
				this.isSub = isSub;
			}

			public void setIsVerifi(int isVerifi) {
				this.isVerifi = isVerifi;
			}

			public void setLinkIcons(String linkIcons) {
				this.linkIcons = linkIcons;
			}

			public void setNum(int num) {
				this.num = num;
			}

			public void setPitchOn(int pitchOn) {
				this.pitchOn = pitchOn;
			}
		}
	}
}
