/*
 * Collects the new member's display name, sex and avatar during registration. Tapping the image
 * opens a gallery-or-camera dialog. Either choice returns through onActivityResult to a 320x320
 * square crop. The cropped bitmap is shown, written as a JPEG to external storage and uploaded,
 * and the name the server returns becomes the member's head portrait. dataVerfiy checks that name,
 * sex and head portrait are all present, throwing a RuntimeException with a message at the first
 * one missing, and only then copies sex and name into the shared member.
 */
package com.bribeza.globalvillage.myself.activity.register;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
import com.bribeza.core.component.log.LoggerFactory;
import com.bribeza.core.component.log.SimpleLog;
import com.bribeza.core.util.DocumentUtil;
import com.bribeza.core.util.FileVO;
import com.bribeza.core.util.HttpClientCallback;
import com.bribeza.core.util.HttpUtil;
import com.bribeza.core.util.SimpleResponse;
import com.bribeza.core.util.SimpleToast;
import com.bribeza.globalvillage.R;
import com.bribeza.globalvillage.Sysconst;
import com.bribeza.globalvillage.common.Tools;
import com.bribeza.globalvillage.vo.Member;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 注册 用户信息
 *
 */
@ContentView(R.layout.myself_register_userinformation)
public class Register_UserInformationFragment extends AbastractBaseRegister {
	/**
	 * Written to only when saving the cropped bitmap fails in getImageToView.
	 */
	private final static SimpleLog log = LoggerFactory.getLog(Register_UserInformationFragment.class);

	/**
	 * Filled from edname by dataVerfiy on each check.
	 */
	private String userName;

	@ContentView(R.id.img)
	private ImageView img;
	@ContentView(R.id.boy)
	private Button boy;
	@ContentView(R.id.girl)
	private Button girl;

	@ContentView(R.id.edname)
	private EditText edname;

	/**
	 * The order is significant: index 0 opens the gallery and index 1 the camera, matching the
	 * cases in showDialog's listener.
	 */
	private String[] items = new String[] { "图库", "拍照" };
	/* 头像名称 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	/* 请求码 */
	private static final int IMAGE_REQUEST_CODE = 6;
	/**
	 * The three request codes (gallery 6, camera 7, crop 8) must differ, because onActivityResult
	 * routes each result by this number alone.
	 */
	private static final int CAMERA_REQUEST_CODE = 7;
	private static final int RESULT_REQUEST_CODE = 8;

	public static final int TO_SELECT_PHOTO = 3;// 选择图片

	/**
	 * Null until getImageToView saves a cropped JPEG, and reset to null when that save throws;
	 * both the send button and the automatic upload read it.
	 */
	private String imgPath;// 图片的路径

	@ContentView(R.id.send)
	private Button send;

	protected final static int TO_UPLOAD_FILE = 1;// 上传文件

	protected final static int UPLOAD_FILE_DONE = 2;// 上传文件完成

	/**
	 * Upload endpoint, built once per instance from Sysconst.url.
	 */
	private String url = Sysconst.url + "/api/v20/image/upload.jhtml";

	/**
	 * Stays null until a sex button is tapped, which is what dataVerfiy rejects; otherwise "1" for
	 * boy and "0" for girl.
	 */
	private String sex;

	public Register_UserInformationFragment(Member member) {
		super(member);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void dataVerfiy() {
		userName = edname.getText().toString();
		// A name of only spaces fails the check, but a name that passes is stored untrimmed.
		if (userName == null || userName.trim().length() == 0) {
			throw new RuntimeException("用户名不能为空");
		}
		if (sex == null) {
			throw new RuntimeException("性别不能为空");
		}

		// The head portrait is only set by a successful upload callback, so this check fails until
		// an upload has completed.
		if (member.getHeadPortrait() == null || member.getHeadPortrait().trim().length() == 0) {
			throw new RuntimeException("头像不能为空");
		}

		// Copied only after every check passes; a failed check leaves the member's name untouched.
		member.setSex(sex);
		member.setMemberName(userName);
	}

	@OnClick({ R.id.img, R.id.send, R.id.girl, R.id.boy })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img:
			showDialog();
			return;
		case R.id.send:
			// Uploads the last saved JPEG again; on success the server's name becomes the head
			// portrait and the button is hidden so it cannot be sent twice.
			if (imgPath != null) {
				HttpUtil.asyncUploadFile(new File(imgPath), "files", url, new HttpClientCallback<FileVO>() {

					@Override
					public void onFail(SimpleResponse response) {
						SimpleToast.show(getActivity(), "图片上传失败，原因为" + response.getMessage());
					}

					@Override
					public void onResponse(FileVO responseObj) {
						member.setHeadPortrait(responseObj.getName());
						send.setVisibility(View.GONE);
					}

				});
			} else {
				SimpleToast.show(this.getActivity(), "文件路径为空");
			}
			return;
		case R.id.boy:
			// Clearing first and then setting the highlight, while resetting the other button to
			// item, leaves exactly one button looking selected.
			boy.setBackgroundResource(0);
			boy.setBackgroundResource(R.drawable.daojishi);
			girl.setBackgroundResource(R.drawable.item);
			member.setSex("1");
			// The field, not the member, is what dataVerfiy checks.
			sex = "1";
			break;
		case R.id.girl:
			girl.setBackgroundResource(0);
			girl.setBackgroundResource(R.drawable.daojishi);
			boy.setBackgroundResource(R.drawable.item);
			member.setSex("0");
			sex = "0";
			break;
		default:
			break;
		}
	}

	private void showDialog() {

		new AlertDialog.Builder(getActivity()).setTitle("设置头像").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:// 使用图库
					Intent intentFromGallery = new Intent();
					intentFromGallery.setType("image/*"); // 设置文件类型
					intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
					break;
				case 1:// 拍摄照片
					Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 判断存储卡是否可以用

					if (Tools.hasSdcard()) {
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
					} else {
						Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
					}

					startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
					break;
				default:
					break;
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	// 这个方法是一个回馈方法 当你打开另一个activity 去做一些事情 然后再返回到自己的activity的时候触发 一般是作为返回值来执行的
	// requestCode请求码 返回码是否正确 data返回的状态

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery and camera results both go to startPhotoZoom, whose result arrives under
		// RESULT_REQUEST_CODE and goes to getImageToView.
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			// resultCode is not checked here; a null Intent is what ends the gallery case.
			if (data != null) {
				Uri uri = DocumentUtil.getUri(getActivity(), data.getData());
				startPhotoZoom(uri);
			}
			break;
		case CAMERA_REQUEST_CODE:
			// The photo is read back from the EXTRA_OUTPUT file rather than from data; a cancelled
			// camera wrote none.
			if (resultCode != Activity.RESULT_OK) {
				break;
			}
			// The camera file exists only if storage was available when EXTRA_OUTPUT was set, so
			// storage is checked again.
			if (Tools.hasSdcard()) {
				startPhotoZoom(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
			} else {
				Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
			}
			break;
		case RESULT_REQUEST_CODE:
			if (data != null) {
				getImageToView(data);
			}
			break;
		}
		// The superclass receives every result, after this class has handled its own codes.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoZoom(Uri uri) {
		// Asks for a 1:1 crop scaled to 320x320. Because return-data is true, the bitmap comes
		// back in the result extras under "data", which getImageToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪

		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			img.setBackgroundResource(0);
			img.setImageDrawable(drawable);
			// Same name as the camera output, so the cropped JPEG overwrites the raw camera photo.
			File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);// 将要保存图片的路径
			try {
				FileOutputStream out = new FileOutputStream(tempFile);
				// Quality 100 is the maximum JPEG quality.
				photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				img.setTag(tempFile.getPath());
				// imgPath is set only when the write succeeds. If the write throws, it is cleared, so
				// no earlier photo is uploaded in its place.
				imgPath = ((String) img.getTag());
			} catch (Exception e) {
				imgPath = null;
				log.error(e.getMessage(), e);
			}
		}
		// When the result has no extras, imgPath keeps its earlier value, so an earlier saved file
		// is uploaded; if none was ever saved, the toast is shown.
		if (imgPath != null) {
			// Same upload as the send button, sent under the form field "files", but success also
			// confirms with a toast.
			HttpUtil.asyncUploadFile(new File(imgPath), "files", url, new HttpClientCallback<FileVO>() {
				@Override
				public void onFail(SimpleResponse response) {
					SimpleToast.show(getActivity(), "图片上传失败，原因为" + response.getMessage());
				}

				@Override
				public void onResponse(FileVO responseObj) {
					member.setHeadPortrait(responseObj.getName());
					SimpleToast.show(getActivity(), "上传成功");
					send.setVisibility(View.GONE);
				}
			});
		} else {
			SimpleToast.show(this.getActivity(), "文件路径为空");
		}

	}
}
