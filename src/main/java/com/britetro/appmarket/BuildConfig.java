package com.britetro.appmarket;

import u2beu1d54u5d9u2c8u2bbu2bf.u2cbu1d4eu5d9u2bbu2cfu1d4e.ufe73u2bbu2cau2c6u1d4eu2ca.ufe76u2cbu2cbufe76u1d35.u2cbu2cbu1d4eu2c8u2c8u2c6.u2bcu1d35u640u2bdu2bcu2d1.StringDecryptor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
  public  final class BuildConfig {
  public static final boolean DEBUG = false;
  public static   String APPLICATION_ID = StringDecryptor.decrypt("ScKit-1d4a739f8fcf99272438a9e666aefb459e7c87e278b97f7744404e1eb605f780", "ScKit-a914899219764360");
  public static    String BUILD_TYPE = StringDecryptor.decrypt("ScKit-92e2b5e64979627a0b95e3f964796b6a", "ScKit-a914899219764360");
  public static final int VERSION_CODE = 4;
  public static  String VERSION_NAME = StringDecryptor.decrypt("ScKit-c98a5b34ceddb28deac117d237450b3a", "ScKit-a914899219764360");
   }
