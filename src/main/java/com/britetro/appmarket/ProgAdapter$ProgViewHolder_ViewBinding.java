/*
 * Fills a view holder's title TextView and poster ImageView from its item view, then clears both
 * in unbind. Construction binds the fields once, and unbind may run only once, since it nulls
 * target. The view holder must not use the fields after unbind.
 */
package com.britetro.appmarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import u2beu1d54u5d9u2c8u2bbu2bf.u2cbu1d4eu5d9u2bbu2cfu1d4e.ufe73u2bbu2cau2c6u1d4eu2ca.ufe76u2cbu2cbufe76u1d35.u2cbu2cbu1d4eu2c8u2c8u2c6.u2bcu1d35u640u2bdu2bcu2d1.u2bdu2071u2bfu2cbu2d1u2071.StringDecryptor;

public class ProgAdapter$ProgViewHolder_ViewBinding implements Unbinder {
  private ProgAdapter.ProgViewHolder target;

  public ProgAdapter$ProgViewHolder_ViewBinding(ProgAdapter.ProgViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has the wrong type. The
    // decrypted string is only the description used in that failure.
    target.progTitle = Utils.findRequiredViewAsType(source, R.id.prog_name, StringDecryptor.decrypt("ScKit-9d46ded4a65e88eef6028c90f70dd0a31684b78f0bbd226f65efea05fa1ee39a", "ScKit-dbaa0a7bd60f7096"), TextView.class);
    target.progImageView = Utils.findRequiredViewAsType(source, R.id.iv_poster, StringDecryptor.decrypt("ScKit-82b037e122a1e1f96e802e9f7c2b566a948e8671ae64238a9c2461ef06670289", "ScKit-dbaa0a7bd60f7096"), ImageView.class);
  }

  @Override
  public void unbind() {
    ProgAdapter.ProgViewHolder target = this.target;
    // A repeated unbind throws here rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt("ScKit-8f658a42374efbee1a995e19859fc9bed7469fe96b8b2b3851a170addcb49e6a", "ScKit-dbaa0a7bd60f7096"));
    this.target = null;

    // Nulling the fields drops the holder's references to the item's views.
    target.progTitle = null;
    target.progImageView = null;
  }
}
