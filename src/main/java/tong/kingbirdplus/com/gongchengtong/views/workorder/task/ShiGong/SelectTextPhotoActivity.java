/*
 * Picks one photo from the gallery, the camera or offline files, chosen by the flag extra, and
 * lets the user pick one construction-environment entry from a fixed list of titles with safety
 * notes. As soon as the views are set up, the chosen photo source is opened. Its result fills
 * selectImage's image model and shows the photo in imageView. Confirm copies the chosen title into
 * selectImage's content and returns it under "select_image". A camera photo is uploaded
 * asynchronously, and if confirm comes before the upload ends, the loading dialog is shown and the
 * upload callback finishes the screen. The offline path returns at once, using the file's own
 * safety content.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.LoadingDialog;
import tong.kingbirdplus.com.gongchengtong.Http.UploadFileHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.Utils.picture.BitmapDegreeUtils;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.ResultModel;
import tong.kingbirdplus.com.gongchengtong.model.SGSafeModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadImageModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadInfoListModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadInfoModel;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineFileInfo;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.PhotoAlbumActivity;
import tong.kingbirdplus.com.gongchengtong.views.my.ChoosePicturesActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.bean.SelectPhotoTextBean;

/**
 * The result extra "select_image" carries the SelectPhotoTextBean holding both the image model and
 * the content text.
 */
public class SelectTextPhotoActivity extends BaseActivity {
	protected ListView listView;
	private TitleBuilder titleBuilder;
	private SelectPhotoTextAdapter adapter;
	private static final String TAG = SelectTextPhotoActivity.class.getSimpleName();
	protected ImageView imageView;
	// 选择相册
	public final static int GALLERY = 1111;
	// 选择相机
	public final static int CAMERA = 2222;
	// 选择离线
	public  final static int OFFLINE = 3333;
	private ArrayList<SGSafeModel> sgSafeModels;
	private SelectPhotoTextBean selectImage = new SelectPhotoTextBean();
	private LoadingDialog loadingDialog;

	private ArrayList<String> idss = new ArrayList<>();
	private ArrayList<UploadInfoModel> uploadInfoModels = new ArrayList<>();
	private UploadInfoListModel uploadInfoListModel = new UploadInfoListModel();
	/**
	 * Both start at -1 and are replaced by the intent extras in initViews, where a missing extra
	 * becomes 0.
	 */
	private int flag = -1;
	private int type = -1;

	/**
	 * Titles are paired with constructionEnvContents by index; initData reads contents[i] for each
	 * title, so both arrays must keep the same length (13 each) and order.
	 */
	private String[] constructionEnvTitles = { // 施工作业环境
			"施工作业区域位于道路、河流、山体周边",
			"施工作业区域包括有限空间",
			"有易燃、易爆、腐蚀品存放（包括加油、加汽站）",
			"施工作业区域内有高压输电线下区域施工",
			"施工作业为山体施工",
			"施工作业区域内有强电力系统分布网",
			"施工作业区域位于矿场、河流、学校、医院附近",
			"有国防电、光缆、电力、燃气、水利等地下设施",
			"施工作业主要为电杆、电力杆等施工",
			"施工区域为电梯井道",
			"施工区域为楼顶平台",
			"施工作业为有源设备安装",
			"施工环境为夜间作业",
	};
	private String[] constructionEnvContents = {
			"请施工队长组织施工人员进行施工区域的围挡，施工人员必须配安全帽、反光衣、在施工区域来车方向50米处设置施工警示标志。",
			"请施工队长组织施工人员进行环境气体检测，机械通风换气，配备呼吸保护器具，具备专业应急救援措施，施工期间禁止吸烟。",
			"禁止吸烟、禁止携带明火或者易燃物品、禁止穿戴易产生静电的衣物通过该区域。",
			"请施工队长组织施工人员配戴安全帽、穿防电隔离衣、禁止施工人员挽起衣袖。 ",
			"请施工队长组织施工人员穿防滑垫，戴安全帽，有序登山。",
			"请施工队长组织施工人员配戴安全帽、穿防电隔离衣、禁止施工队将衣袖挽起，非专业人士禁止触碰电力系统。",
			"请施工队长组织实施施工作业区域围挡，注意行人不规则通行及观望人群安全。",
			"如在施工前有不确定因素并发时请联系相关单位负责人，特别是新建顶管、管道时不要盲目施工。",
			"施工人员必须配戴安全帽、反光衣，施工光缆挂钩时光缆滑轮车、防降锁必须配备齐全。",
			"需要电梯工全程配合操控电梯。",
			"注意防风、清理施工环境、防电、防坠落、防坠物。",
			"施工人员应持证上岗，进行工前施工器具的安全检查，禁止吸烟。",
			"在施工范围内设置护栏、交通标志、安全警示牌、警戒灯等，设备有专人看护，施工人员、器具、设备悬挂黄色反光标识。"

	};

	/**
	 * Rebuilds the shared list from the two arrays, so calling it again gives the same 13 rows
	 * rather than duplicates. It needs the adapter to exist already.
	 */
	private void initData() {

		sgSafeModels.clear();
		for (int i = 0;i<constructionEnvTitles.length;i++){
			SGSafeModel sgSafeModel = new SGSafeModel();
			sgSafeModel.setTitle(constructionEnvTitles[i]);
			sgSafeModel.setContent(constructionEnvContents[i]);
			sgSafeModels.add(sgSafeModel);
		}
		adapter.notifyDataSetChanged();
	}

	private void initRefreshListener() {
		// The adapter holds the same list object that initData fills, so notifyDataSetChanged is
		// enough to show the new rows.
		adapter = new SelectPhotoTextAdapter(this, sgSafeModels);
		listView.setAdapter(adapter);
	}


	/**
	 * flag picks the source (GALLERY, CAMERA or OFFLINE); type is only passed on to
	 * ChoosePicturesActivity for the offline picker.
	 */
	public static void intent(Activity context, int requestCodeCurrent, int flag, int type) {
		Intent intent = new Intent(context, SelectTextPhotoActivity.class);
		intent.putExtra("flag", flag);
		intent.putExtra("type", type);
		context.startActivityForResult(intent, requestCodeCurrent);
	}

	@Override
	protected ViewGroup getParentLayout() {
		return (ViewGroup) findViewById(R.id.root_layout);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_photo_text;
	}

	@Override
	protected void initEmptyView() {
		super.initEmptyView();
		// Uses titleBuilder, listView and loadingDialog, which are created in initViews, so that
		// method must have run first.
		titleBuilder.setTitleText("施工环境选择")
				.setlTV("")
				.setlIV(R.mipmap.back)
				.setrTV("确认")
				.setrIV(-1)
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				})
				.setRightOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Empty while no row has been tapped.
						if (TextUtils.isEmpty(adapter.getSelect())){
							ToastUtil.show("请选择施工环境");
							return;
						}
						selectImage.setContent(adapter.getSelect());
						// For a camera photo whose upload has not finished, the dialog is shown
						// and the screen waits. The upload's onSuccess sees the dialog showing and
						// returns the result itself. Gallery and offline sources return right
						// away, even with a null image model.
						if (selectImage.getImageModel() == null && flag == CAMERA){
							if (!loadingDialog.isShowing()){
								loadingDialog.show();
							}
						}else {
							Intent intent = new Intent();
							intent.putExtra("select_image", selectImage);
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				});

		// The list must exist before the adapter is built, and the adapter before initData calls
		// notifyDataSetChanged.
		sgSafeModels = new ArrayList<>();
		initRefreshListener();
		initData();
	}

	/**
	 * 打开相机拍照上传
	 */
	public void OpenCamera(int requestCode) {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Puts a new path such as "<external storage>/<current millis>.jpg" at index 0 of the
		// shared camera path list. The CAMERA result reads get(0), so this slot must hold the
		// latest photo.
		MyApplication.getCameraPath().add(0, Environment.getExternalStorageDirectory().getPath() + "/"+ System.currentTimeMillis() + ".jpg");
		MyApplication.getCameraPath().size();
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(MyApplication.getCameraPath().get(0))));
		startActivityForResult(cameraIntent, requestCode);
	}



	/**
	 * 打开相册多图
	 */
	public void OpenGallery(int requestCode, int max) {
		Intent intent = new Intent(this, PhotoAlbumActivity.class);
		intent.putExtra("size", max);
		// Requests at most max photos; initViews passes 1.
		intent.putExtra("flag", 0);
		startActivityForResult(intent, requestCode);
	}


	@SuppressLint("WrongViewCast")
	@Override
	protected void initViews() {
		super.initViews();
		// A flag of 0 or any other unknown value opens no picker and leaves only the list and
		// confirm.
		flag = getIntent().getIntExtra("flag", 0);
		type = getIntent().getIntExtra("type", 0);
		// 相册
		if (flag == GALLERY) {
			OpenGallery(GALLERY, 1);
		// 相机
		} else if (flag == CAMERA) {
			OpenCamera(CAMERA);
		// 离线
		}else if (flag == OFFLINE){
			ChoosePicturesActivity.intent(this, OFFLINE, type, 0, 1);
		}

		titleBuilder = new TitleBuilder(this);


		listView = (ListView)findViewById(R.id.mListView);
		imageView = (ImageView)findViewById(R.id.iv_image);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			case GALLERY:
				// Gallery success is checked against 1, not RESULT_OK, which is -1.
				if (resultCode == 1) {
					String back = data.getStringExtra("result");
					DLog.i(TAG,"phone:"+back);
					ResultModel resultModel = new Gson().fromJson(back, ResultModel.class);
					// Gson gives null for a null or empty JSON string, so a missing result closes
					// the screen without a result.
					if (resultModel == null){
						finish();
						return;
					}
					// Each item replaces selectImage's image model, so only the last one is kept;
					// one photo is requested.
					for (int i = 0; i < resultModel.getBean().size(); i++) {
						FileModel fileModel = new FileModel();
						fileModel.setFileName(resultModel.getBean().get(i).getFileName());
						fileModel.setProjectFileSize(
								resultModel.getBean().get(i).getFileSize());
						fileModel.setProjectFileUrl(
								resultModel.getBean().get(i).getWaterPath());
						fileModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
						fileModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
						fileModel.setWaterPath(resultModel.getBean().get(i).getWaterPath());
						DLog.i(TAG,"Camera:"+resultModel.getBean().get(i).getThumbnailUrl());
						selectImage.setImageModel(fileModel);

						// The image is loaded from the base file URL joined with the watermark
						// path from the response.
						DisplayImageTools.loadImage(imageView, UrlCollection.getBaseFileUrl() + fileModel.getWaterPath());

					}
				}
				break;
			case CAMERA: {
				// No photo was taken, so leave without setting a result.
				if (resultCode != RESULT_OK){
					finish();
					return;
				}
				// This is the path OpenCamera placed at index 0 and handed to the camera as
				// EXTRA_OUTPUT.
				final String picPath = MyApplication.getCameraPath().get(0);
				//旋转照片
				BitmapDegreeUtils.degreeImage(picPath);
				// Uploads with the current user's id and token. The callbacks run later, so the
				// user may confirm before or after they arrive.
				new UploadFileHttp(SelectTextPhotoActivity.this, MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), picPath) {
					@Override
					public void onSuccess(UploadImageModel o) {
						super.onSuccess(o);
						FileModel fileModel = new FileModel();
						fileModel.setFileName(o.getData().getFileName());
						fileModel.setProjectFileSize(
								o.getData().getFileSize());
						fileModel.setProjectFileUrl(
								o.getData().getWaterPath());
						fileModel.setSuffixName(o.getData().getSuffixName());
						fileModel.setThumbnailUrl(o.getData().getThumbnailUrl());
						fileModel.setWaterPath(o.getData().getWaterPath());
						fileModel.setLat(o.getData().getLat());
						fileModel.setLng(o.getData().getLng());
						// Only camera photos are marked this way and carry lat and lng from the
						// upload response.
						fileModel.setCamera(true);
						selectImage.setImageModel(fileModel);

						DisplayImageTools.loadImage(imageView, UrlCollection.getBaseFileUrl() + fileModel.getWaterPath());

						// The dialog is only showing if confirm was pressed while waiting.
						// Otherwise the screen stays open, and a later confirm finds the image
						// model set and returns at once.
						if (loadingDialog.isShowing()){
							loadingDialog.dismiss();
							Intent intent = new Intent();
							intent.putExtra("select_image", selectImage);
							setResult(RESULT_OK, intent);
							finish();
						}
					}

					@Override
					public void onFail() {
						super.onFail();
						if (loadingDialog.isShowing()){
							loadingDialog.dismiss();
						}
						// Returns RESULT_CANCELED on failure. The image model may be null, and the
						// content may still be empty if the user has not confirmed yet.
						Intent intent = new Intent();
						intent.putExtra("select_image", selectImage);
						setResult(RESULT_CANCELED, intent);
						finish();
					}
				}.execute();
			}break;

			// Only the first offline file is used. Its safety content overwrites any content from
			// the list, and the result is returned without confirm.
			case OFFLINE:{
				if (data == null){
					finish();
					return;
				}
				ArrayList<OfflineFileInfo> list = (ArrayList<OfflineFileInfo>) data.getSerializableExtra("result");
				if (list == null){
					finish();
					return;
				}
				// With an empty list no result is set, so finish returns RESULT_CANCELED to the
				// caller.
				if (list.size()>0){
					FileModel fileModel = new FileModel();
					fileModel.setFileName(list.get(0).getFileName());
					fileModel.setProjectFileSize(list.get(0).getProjectFileSize());
					fileModel.setProjectFileUrl(list.get(0).getProjectFileUrl());
					fileModel.setSuffixName(list.get(0).getSuffixName());
					fileModel.setThumbnailUrl(list.get(0).getThumbnailUrl());
					fileModel.setWaterPath(list.get(0).getWaterPath());
					fileModel.setLat(list.get(0).getLat());
					fileModel.setLng(list.get(0).getLng());
					DisplayImageTools.loadImage(imageView, UrlCollection.getBaseFileUrl() + fileModel.getWaterPath());
					selectImage.setImageModel(fileModel);
					selectImage.setContent(list.get(0).getSafeContent());
					Intent intent = new Intent();
					intent.putExtra("select_image", selectImage);
					setResult(RESULT_OK, intent);
				}
				finish();
			}break;
		}
	}


}
