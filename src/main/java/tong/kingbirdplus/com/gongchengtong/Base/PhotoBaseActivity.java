/*
 * Base for screens that add photos: it offers a popup with camera, album and offline options and
 * hands the choice to one lazily built SelectPhotoHelper. Results come back through
 * onActivityResult, which this class forwards to the helper, and the helper's listener passes
 * non-null lists to the subclass's onPhotosSelected. startPhotoSelect stores the offline type and
 * watermark flag and setSelectMaxSize the limit; the popup callbacks read these when an option is
 * tapped.
 */
package tong.kingbirdplus.com.gongchengtong.Base;

import android.content.Intent;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.CustomView.downpop.PhotoPopWindow;
import tong.kingbirdplus.com.gongchengtong.Utils.picture.SelectPhotoHelper;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;

public abstract class PhotoBaseActivity extends BaseActivity {

	private SelectPhotoHelper photoHelper;
	private PhotoPopWindow photoPopWindow;//弹出popWindow
	private boolean popCamera;
	private boolean popOff;

	/**
	 * Stays at -1 until startPhotoSelect sets it; showPhotoPopup does not reset it, so an offline
	 * pick made through showPhotoPopup reuses the last value.
	 */
	private int offLineType = -1;//离线拍照类型
	private int selectMaxSize = 10;//最大选择数量
	/**
	 * Like offLineType, kept from the last startPhotoSelect call and used for album picks.
	 */
	private boolean isWater;//是否需要有水印信息 true 有 false 没有

	private SelectPhotoHelper getPhotoHelper() {
		// Built on first use, then reused for every popup, JSON conversion and activity result.
		if (photoHelper == null) {
			photoHelper = new SelectPhotoHelper(this, new SelectPhotoHelper.OnSelectPhotoListener() {
				@Override
				public void onPhotos(ArrayList<FileModel> fieldList) {
					// Null result lists never reach onPhotosSelected.
					if (fieldList != null) {
						PhotoBaseActivity.this.onPhotosSelected(fieldList);
					}
				}
			}, true);
		}
		return photoHelper;
	}

	/**
	 * The popup is rebuilt when isCamera or isOff differ from its last build. The listener is rebound every
	 * time, so selectType and the current fields are read at click time.
	 */
	private void selectPhoto(final boolean isCamera, boolean isOff, final int selectType) {
		// Makes sure the helper and its result listener exist before the popup can start a picking
		// activity.
		getPhotoHelper();
		if (photoPopWindow == null || popCamera != isCamera || popOff != isOff) {
			photoPopWindow = new PhotoPopWindow(this, isOff, isCamera);
			popCamera = isCamera;
			popOff = isOff;
		}
		photoPopWindow.setOnItemClickCallback(new PhotoPopWindow.SelectPhotoListener() {
			@Override
			public void onCamera() {
				getPhotoHelper().OpenCamera();
			}

			@Override
			public void onAlbum() {
				getPhotoHelper().OpenGallery(selectType, selectMaxSize, isWater);
			}

			@Override
			public void onOffLine() {
				getPhotoHelper().OpenOffline(offLineType, selectType, selectMaxSize);
			}
		});

		photoPopWindow.show();
	}

	/**
	 * 设置最大的选择照片的数量
	 *
	 * @param maxSize
	 */
	protected void setSelectMaxSize(int maxSize) {
		this.selectMaxSize = maxSize;
	}

	/**
	 * 开始选取照片
	 *
	 * @param type
	 * @param photoType
	 */
	protected void startPhotoSelect(int type, int photoType, boolean isWater) {
		this.offLineType = type;
		this.isWater = isWater;
		// Always builds the camera variant with the offline option enabled.
		selectPhoto(true, true, photoType);
	}

	/**
	 * 选取照片后的回调
	 *
	 * @param fieldModel
	 */
	protected abstract void onPhotosSelected(ArrayList<FileModel> fieldModel);

	/**
	 * 弹出照片选择窗口
	 */
	protected void showPhotoPopup(boolean offline, int photoType) {
		// Builds the popup without the camera flag; offline picks here use whatever offLineType
		// was last set.
		selectPhoto(false, offline, photoType);
	}

	/**
	 * 转换成json
	 *
	 * @param photos
	 * @return
	 */
	protected String photosToJson(ArrayList<FileModel> photos) {
		return getPhotoHelper().photoToJson(photos);
	}

	protected String urlsToJson2(ArrayList<String> photos) {
		return getPhotoHelper().urlsToJson(photos);
	}

	/**
	 * Returns the same result as urlsToJson2.
	 */
	protected String getUrlsJson(ArrayList<String> fieldListNew) {
		return urlsToJson2(fieldListNew);
	}

	@Override
	protected abstract int getLayoutId();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded after super, so photos from the camera, album or offline
		// screens reach the helper and then onPhotosSelected.
		getPhotoHelper().onActivityResult(requestCode, resultCode, data);
	}

}
