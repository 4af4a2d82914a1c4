/*
 * Starts the registration screen, then deletes codepic.png and nation.dat from the app's directory
 * when they exist.
 */
package com.mibevik.easydiag.expeditionphone;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.login.RegistActivity;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;

final class RegisterClickListener implements View.OnClickListener {
	   final WelcomeActivity activity;
	  
	   RegisterClickListener(WelcomeActivity activity2) {
	     activity = activity2;
	   }
	   
	   @Override
	   public final void onClick(View view) {
		   Intent intent = new Intent(activity.context, RegistActivity.class);
		   // startActivity only queues the launch, so both deletions run before the registration
		   // screen is created.
		   activity.startActivity(intent);
		   String codePicStr = PathUtils.getDirPath(activity.context) + "codepic.png";
			File codeFileLoad = new File(codePicStr);
			if (codeFileLoad.exists()) {
				// 删除图片
				FileUtils.deleteFile(codePicStr);
			}
			String nationalStr = PathUtils.getDirPath(activity.context) + "nation.dat";
			File fileLoad = new File(nationalStr);
			// 当Nation文件存在时，删除文件
			if (fileLoad.exists()) {
				FileUtils.deleteFile(nationalStr);
			}
	   }
	}
