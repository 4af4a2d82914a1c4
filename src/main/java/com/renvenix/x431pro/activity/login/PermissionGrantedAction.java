/*
 * Its a() reloads the fragment's username list and initializes FileUtils with the application
 * context. LoginFragment passes it as the first callback of its storage permission chain.
 */
package com.renvenix.x431pro.activity.login;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.yanzhenjie.permission.a_2;

import java.util.List;

final class PermissionGrantedAction implements a_2<List<String>> {
  final LoginFragment fragment;

  PermissionGrantedAction(LoginFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public final void a() {
    fragment.loadUsernames();
    FileUtils.init(GDApplication.getContext());
  }
}
