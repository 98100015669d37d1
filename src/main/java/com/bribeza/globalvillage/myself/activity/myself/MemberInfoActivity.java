/*
 * Shows and edits the current user's profile. On creation it fills the fields from
 * Sysconst.getCurrentUser() and loads the avatar from the image download endpoint. Tapping the
 * avatar row offers gallery or camera; the chosen image goes through the system crop intent, and
 * the returned 320x320 bitmap is displayed and saved as a JPEG whose path goes into imgPath. On
 * submit, a set imgPath causes an upload first, whose success callback already stores the returned
 * name as the user's avatar. sendInfor then posts all fields, and the remaining values are copied
 * back and the screen closed only when that update succeeds.
 */
package com.bribeza.globalvillage.myself.activity.myself;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bribeza.core.activity.AbstractBasicActivity;
import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
import com.bribeza.core.component.network.DynamicHandler;
import com.bribeza.core.util.FileVO;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.HttpUtil;
import com.bribeza.core.util.SimpleResponse;
import com.bribeza.core.util.SimpleToast;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.common.Tools;
import com.bribeza.globalvillage.myself.service.UpdateUserInfoServivice;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

//个人资料

@ContentView(R.layout.myself_activity_myself_memberinfoactivity)
public class MemberInfoActivity extends AbstractBasicActivity{
	
	@ContentView(R.id.titleback)
	private Button titleback;
	@ContentView(R.id.titletext)
	private TextView titletext;
	@ContentView(R.id.titlemore)
	private Button titlemore;
	
	@ContentView(R.id.iv_headportrait)
	private ImageView iv_headportrait;//头像
	@ContentView(R.id.ed_memberName)
	private EditText ed_memberName;//昵称
	@ContentView(R.id.ed_guestChikyugo)
	private TextView ed_guestChikyugo;//地球号
	@ContentView(R.id.ed_sex)
	private TextView ed_sex;//性别
	@ContentView(R.id.ed_age)
	private EditText ed_age;//年龄
	@ContentView(R.id.ed_region)
	private EditText ed_region;//地区
	@ContentView(R.id.ed_signature)
	private EditText ed_signature;//个性签名
	
	@ContentView(R.id.rl_memberName)
    private RelativeLayout rl_memberName;
	
	@ContentView(R.id.rl_personalinfo)
	private RelativeLayout rl_personalinfo;
	/**
	 * Request codes that onActivityResult uses to tell gallery, camera and crop results apart.
	 */
	private static final int IMAGE_REQUEST_CODE = 6;
	private static final int CAMERA_REQUEST_CODE = 7;
	private static final int RESULT_REQUEST_CODE = 8;	
	/**
	 * One file on the external storage root serves both as the camera's output and as the saved
	 * crop, so each new crop overwrites it.
	 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	/**
	 * Index order matches the which values in showDialog: 0 opens the gallery, 1 the camera.
	 */
	private String items[]={"图库","拍照"}; 

	private UpdateUserInfoServivice infoServivice;
	private String url;
	
	private String newMemberName;
	private String newGuestChikyugo;
	private String newRegisteredCity;
	private String newSignature;
	private String StringNewAge;
	
	private Integer newAge;
	
	private Integer newSex;
	
	private String newImageName;
	/**
	 * Set when the activity object is constructed, before onCreate, so a current user must already
	 * exist; this name is sent unchanged when no new image was picked.
	 */
	private String oldImageName=Sysconst.getCurrentUser().getHeadPortrait();
	private boolean imageNameChange=false;
	
	/**
	 * Stays null until a cropped image has been written to disk; a non-null value makes submit
	 * upload before updating.
	 */
	private String imgPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		infoServivice = DynamicHandler.createInstance(UpdateUserInfoServivice.class,
				Sysconst.url);
		titleShow();
		getOldInfor();
	}
	
	//标题栏
	private void titleShow(){
		titleback.setText("返回");
		titlemore.setText("提交");
		titletext.setText("我的资料");
	}
	
	private void showHeadportrait(){
		String iconPath=Sysconst.getCurrentUser().getHeadPortrait();
		// Name and token are concatenated without encoding; for example, a.jpg gives
		// .../download.jhtml?name=a.jpg&scale=1&accessToken= followed by the token.
		url=Sysconst.url+"/api/v20/image/download.jhtml?name="+iconPath+"&scale=1&accessToken="+Sysconst.getCurrentUser().getAccessToken();
		ImageLoader.getInstance().displayImage(url,iv_headportrait);
	}
	private void getOldInfor(){
		showHeadportrait();
		ed_memberName.setText(Sysconst.getCurrentUser().getMemberName());
		ed_guestChikyugo.setText(Sysconst.getCurrentUser().getGuestChikyugo());
		ed_sex.setText(Sysconst.getCurrentUser().getSex());
		ed_region.setText(Sysconst.getCurrentUser().getRegisteredCity());
		ed_signature.setText(Sysconst.getCurrentUser().getSignature());
		// Sex code "1" displays as 男; every other value, "0" included, displays as 女. getSex()
		// must not return null here.
		if(Sysconst.getCurrentUser().getSex().equals("1")){
			ed_sex.setText("男");
		}else{
			ed_sex.setText("女");
		}
	
		// A missing age displays as "0", so sendInfor can parse the field even when the user never
		// had an age.
		if(Sysconst.getCurrentUser().getAge() == null || Sysconst.getCurrentUser().getAge().toString().trim().length()==0){
			ed_age.setText("0");
		}else{
			ed_age.setText(String.valueOf(Sysconst.getCurrentUser().getAge().intValue()));
		}
		
	}
	/**
	 * 监听事件，点击事件
	 */
	@OnClick({ R.id.rl_personalinfo, R.id.titlemore ,R.id.titleback})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleback:
			finish();
			break;
		case R.id.titlemore:
			// A freshly cropped image is uploaded first and the profile is sent from the upload
			// callback; otherwise the profile goes straight out with the old avatar name.
			if(imgPath!=null){
			sendImage();
			}else{
				newImageName=oldImageName;
				sendInfor();
			}
			break;

		case R.id.rl_personalinfo:
			showDialog();
			break;
		default:
			break;
		}
	}
	
	private void sendImage(){
		if (imgPath != null) {
			// The file is posted under the multipart field name "files"; the callback receives the
			// stored file's name.
			HttpUtil.asyncUploadFile(new File(imgPath), "files",
					Sysconst.url + "/api/v20/image/upload.jhtml",
					new HttpClientCallback<FileVO>() {

						@Override
						public void onFail(SimpleResponse response) {
							SimpleToast.show(MemberInfoActivity.this, "图片上传失败，原因为"
									+ response.getMessage());
						}

						@Override
						public void onResponse(FileVO responseObj) {
							// Written to the current user before the profile update runs, so it
							// stays even if that update later fails.
							Sysconst.getCurrentUser().setHeadPortrait(responseObj.getName());
							newImageName=responseObj.getName();
							sendInfor();
						}
					});
		} else {
			SimpleToast.show(MemberInfoActivity.this, "文件路径为空");
		}
	}
	private void sendInfor(){
		newMemberName=ed_memberName.getText().toString();
		newGuestChikyugo=ed_guestChikyugo.getText().toString();
		newRegisteredCity=ed_region.getText().toString();
		newSignature=ed_signature.getText().toString();
		StringNewAge=ed_age.getText().toString();
		try {
			// For example, "25" gives 25, while "" or "25岁" throws; the toast is shown and the
			// update is abandoned before any request.
			newAge = new Integer(StringNewAge);//String转成Integer
		} catch (NumberFormatException e) {
			SimpleToast.show(MemberInfoActivity.this, "请输入正确的年龄");
			return;
		}
		// Inverse of the mapping in getOldInfor: 女 gives 0 and anything else gives 1, so an
		// untouched field round-trips to the same code.
		if(ed_sex.getText().toString().equals("女")){
			newSex=0;
		}else{
			newSex=1;
		}
		infoServivice.updateUserInfo(newImageName,newSignature, newRegisteredCity,newSex, newAge,newMemberName,  Sysconst.getCurrentUser().getAccessToken(), 
				new HttpClientCallback<SimpleResponse>() {
			
					@Override
					public void onFail(SimpleResponse response) {
						SimpleToast.show(MemberInfoActivity.this,"修改失败");
					}

					@Override
					public void onResponse(SimpleResponse responseObj) {
						// Local profile fields are updated only after the server accepts the
						// change, then the screen closes.
						Sysconst.getCurrentUser().setAge(newAge);
						Sysconst.getCurrentUser().setHeadPortrait(newImageName);
						Sysconst.getCurrentUser().setRegisteredCity(newRegisteredCity);
						Sysconst.getCurrentUser().setSignature(newSignature);
						// Stored back as the string "0" or "1", the same form getOldInfor compares
						// against.
						Sysconst.getCurrentUser().setSex(String.valueOf(newSex));
						Sysconst.getCurrentUser().setMemberName(newMemberName);
						finish();
					}
				});
		
	}
	
	private void showDialog(){
		new AlertDialog.Builder(this).setTitle("设置头像").setItems(items, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
                switch (which) {
				case 0:
					Intent intentFromGallery = new Intent();
					intentFromGallery.setType("image/*"); // 设置文件类型
					intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
					break;
				case 1:
					Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 判断存储卡是否可以用，可用进行存储
					if (Tools.hasSdcard()) {
						// With EXTRA_OUTPUT, the camera writes the photo to IMAGE_FILE_NAME, where
						// the CAMERA_REQUEST_CODE branch reads it back.
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
										IMAGE_FILE_NAME)));
					}
					else{
					Toast.makeText(MemberInfoActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
					}
					// The camera is started even without a card; onActivityResult then repeats the
					// storage check and shows the same toast instead of cropping.
					startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
					break;
				}
			}
		}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
	
	//获取相册图片或照相
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			// Only a null intent is treated as cancellation here; getData() is the URI of the
			// picked image passed on to cropping.
			if (data != null) {
				startPhotoZoom(data.getData());
			}
			break;

		case CAMERA_REQUEST_CODE:
			// The camera result carries no image, so the photo is read from the file named in
			// EXTRA_OUTPUT.
			if (resultCode != RESULT_OK) {  //取消拍照，没有照片
				break;
			}
			if (Tools.hasSdcard()) {
				File tempFile = new File(Environment.getExternalStorageDirectory(),
						IMAGE_FILE_NAME);
				startPhotoZoom(Uri.fromFile(tempFile));
				} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！",Toast.LENGTH_LONG).show();
			}
			break;
		case RESULT_REQUEST_CODE:
			if (data != null) {
				getImageToView(data);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a 1:1 crop scaled to 320x320; return-data true makes
		// the bitmap come back in the result extras under "data".
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*"); 
		// crop=true是设置在开启的Intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX,aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320); 
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// This is the bitmap the crop activity returned because startPhotoZoom set
			// return-data.
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);

			// Clears any background resource so only the new avatar drawable is visible.
			iv_headportrait.setBackgroundResource(0);
			iv_headportrait.setImageDrawable(drawable);
			
			//将Bitmap类型的图片转成文件保存到本地
			File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
			try {
				FileOutputStream out =new FileOutputStream(tempFile);
				// Encoded as JPEG at quality 100 into the same file the camera writes to.
				photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				// imgPath is set only after the write succeeds; on an exception it is only logged
				// and imgPath keeps its previous value.
				iv_headportrait.setTag(tempFile.getPath());
				imgPath=(String)iv_headportrait.getTag();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}
}
