/*
 * Builds the login screen. On activity creation it starts a storage permission request (and on
 * Android 12+ a Bluetooth one), binds the username and password fields and the links from the host
 * activity, restores the last login, and fills the username dropdown. Saved usernames come from
 * Base64 text in SettingsStore, merged with RegisterCache accounts, whose passwords are also
 * stored under each username. Login shows a loading dialog and hands the typed values to a
 * LoginTask with this fragment's handler. Register and forgot-password both open RegisterFragment.
 * A result for request 1000 refills the fields and clicks login.
 */
package com.renvenix.x431pro.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.easydiag.base.BaseFragment;
import com.renvenix.easydiag.fragment.RegisterFragment;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.DropdownEditText;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.yanzhenjie.permission.b_2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LoginFragment extends BaseFragment implements View.OnClickListener {
  /**
   * This field is not assigned in this class; each LoginTask gets whatever it holds when login is
   * tapped.
   */
  Handler handler;

  private TextView registerText;

  private TextView forgetPasswordText;

  Button loginButton;

  DropdownEditText usernameEdit;

  EditText passwordEdit;

  private CheckBox showPwdCheck;

  ArrayList<String> usernameList = new ArrayList<>();

  HashMap<String, String> accountMap = new HashMap<>();

  String username;

  private String password;

  private SettingsStore settingsStore;

  private static int permissionState = 1;

  /**
   * These are requested with code 10, and only on API 31 or later.
   */
  private static String[] bluetoothPermissions = {
          Manifest.permission.BLUETOOTH_SCAN,
          Manifest.permission.BLUETOOTH_CONNECT,
          Manifest.permission.BLUETOOTH_PRIVILEGED,
          Manifest.permission.BLUETOOTH_ADVERTISE
  };


  /**
   * Rebuilds the username list: the stored list, then each RegisterCache account merged in, then
   * the list and password field are handed to the dropdown. It runs at setup and again from
   * PermissionGrantedAction. Repeat calls add no duplicate names because of the contains() check,
   * but each account's password is put again.
   */
  final void loadUsernames() {
    String usernameString = settingsStore.get("username_list");
    LogUtils.d("yhx", "UsernameString=" + usernameString);
    // A null or empty value leaves usernameList as it was.
    if (usernameString != null && !usernameString.equals("")) {
      try {
        // The text is decoded from Base64 and read as a serialized object. On any caught failure
        // the trace is printed and the list is left unchanged.
        byte[] mobileBytes = Base64.decode(usernameString.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        usernameList = (ArrayList<String>) ois.readObject();
        ois.close();
      } catch (StreamCorruptedException e) {
        e.printStackTrace();
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    accountMap = new RegisterCache().getAccounts();
    if (accountMap.size() != 0) {
      Iterator<Map.Entry<String, String>> it = accountMap.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry<String, String> entry = it.next();
        String mobile = entry.getKey();
        String password = entry.getValue();
        LogUtils.i("ykw", "username:" + mobile);
        // Each account's password is stored with its username as the key, in the same store as
        // username_list.
        settingsStore.put(mobile, password);
        // Only unseen usernames are appended, and the whole list is saved again after each one.
        if (!usernameList.contains(mobile)) {
          usernameList.add(mobile);
          try {
            settingsStore.put("username_list", LoginActivity.serializeList(usernameList));
          } catch (IOException e) {
            e.printStackTrace();
          }

        }
      }

    }
    LogUtils.d("yhx", "UsernameList=" + usernameList);

    usernameEdit.setList(usernameList);
    usernameEdit.setPasswordText(passwordEdit);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_login_first_time;
  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Above API 28 only read access is asked for. On API 28 and below write access is added.
    String[] arrayOfString = Build.VERSION.SDK_INT > Build.VERSION_CODES.P ?
            new String[] {Manifest.permission.READ_EXTERNAL_STORAGE} : new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /*存储权限*/
    b_2.a(this).a().a(arrayOfString, com.yanzhenjie.permission.e.h.a_2.d)
            .a(new PermissionGrantedAction(this)).b(new PermissionDeniedAction(this)).i_();
    // The Bluetooth request goes directly through ActivityCompat, apart from the storage chain
    // above.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
      ActivityCompat.requestPermissions(getActivity(),bluetoothPermissions,10);
    }
    // The store must be set before the saved login is restored and loadUsernames runs.
    settingsStore = SettingsStore.getInstance(this.context);
    usernameEdit = (DropdownEditText) getActivity().findViewById(R.id.edit_username);
    // Input is capped at 40 characters for the username and 20 for the password.
    usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
    passwordEdit = (EditText) getActivity().findViewById(R.id.edit_password);
    passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    registerText = (TextView) getActivity().findViewById(R.id.tv_register);
    registerText.setOnClickListener(this);
    // The last username and password are restored from login_username and login_password.
    usernameEdit.setText(settingsStore.get("login_username"));
    passwordEdit.setText(settingsStore.get("login_password"));

    forgetPasswordText = (TextView) getActivity().findViewById(R.id.tv_forget_password);
    forgetPasswordText.setOnClickListener(this);
    loginButton = (Button) getActivity().findViewById(R.id.btn_login);
    loginButton.setOnClickListener(this);
    showPwdCheck = (CheckBox) getActivity().findViewById(R.id.show_pwd);
    showPwdCheck.setOnCheckedChangeListener(new ShowPasswordListener(this));
    // This runs only after both fields are bound, because it passes both to the dropdown.
    loadUsernames();
    passwordEdit.setOnEditorActionListener(new PasswordEditorActionListener(this));
    // The watcher is added after the prefill, so restoring the saved username does not trigger it.
    usernameEdit.addTextChangedListener(new UsernameTextWatcher(this));
    setTitle(R.string.home_login_text);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      // The extras name and pwd fill the fields, then login runs as if tapped.
      if (requestCode == 1000) {
        username = data.getStringExtra("name");
        password = data.getStringExtra("pwd");
        usernameEdit.setText(username);
        passwordEdit.setText(password);
        // performClick goes through onClick's login branch, which reads back the values just set.
        loginButton.performClick();
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_login:
        LoadingDialog.show(context);
        password = passwordEdit.getText().toString();
        username = usernameEdit.getText().toString();
        LoginTask loginTask = new LoginTask(context);
        // The task receives the handler as it stands at this moment.
        loginTask.handler = handler;
        loginTask.login(username, password);
        break;
      case R.id.tv_forget_password:
        Bundle bundle = new Bundle();
        // The same page as registration opens, told apart only by a type extra of 1.
        bundle.putInt("type",1);
        startPageForResult(bundle,RegisterFragment.class);
        break;
      case R.id.tv_register:
        startPageForResult(null, RegisterFragment.class);
        // After registration opens, codepic.png and nation.dat are removed from the cache path if
        // they exist.
        String picpath = PathUtils.getCachePath(context) + "codepic.png"; // 验证码图片
        File pic = new File(picpath);
        if (pic.exists()) {
          FileUtils.deleteFile(picpath);
        }
        String nationpath = PathUtils.getCachePath(context) + "nation.dat";
        File nation = new File(nationpath);
        if (nation.exists()) {
          FileUtils.deleteFile(nationpath);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
