/*
 * Holds the login fragment and implements a_2 with an empty a(). LoginFragment passes it as the
 * second callback of its storage chain.
 */
package com.renvenix.x431pro.activity.login;

import com.yanzhenjie.permission.a_2;

import java.util.List;

final class PermissionDeniedAction implements a_2<List<String>> {
  final LoginFragment fragment;

  PermissionDeniedAction(LoginFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public final void a() {
  }
}
