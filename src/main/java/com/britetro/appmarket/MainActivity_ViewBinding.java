/*
 * Binds the activity's RecyclerView field to the view with id rv_apps and clears it again in
 * unbind, following ButterKnife's Unbinder contract. The lookup happens once, in the constructor.
 */
package com.britetro.appmarket;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import u2beu1d54u5d9u2c8u2bbu2bf.u2cbu1d4eu5d9u2bbu2cfu1d4e.ufe73u2bbu2cau2c6u1d4eu2ca.ufe76u2cbu2cbufe76u1d35.u2cbu2cbu1d4eu2c8u2c8u2c6.u2bcu1d35u640u2bdu2bcu2d1.u2bdu2071u2bfu2cbu2d1u2071.StringDecryptor;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView. The
    // string from StringDecryptor.decrypt only describes the field in that error.
    target.mProgramsRV = Utils.findRequiredViewAsType(source, R.id.rv_apps, StringDecryptor.decrypt("ScKit-cb5378fbbc3b8669b5f3b641fe463f1cd7ac9a3797a0ce08dc2fd002c424d0a9", "ScKit-40b628b691642028"), RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt("ScKit-044e71705f3e8879047ad256536a00e7419deb01a6ce2bcc196e407446aad99d", "ScKit-40b628b691642028"));
    this.target = null;

    target.mProgramsRV = null;
  }
}
