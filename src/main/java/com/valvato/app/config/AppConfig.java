/*
 * Static, mutable settings read at runtime: storage paths built once at class load, and switches
 * checked before server responses are parsed.
 */
package com.valvato.app.config;

import android.os.Environment;

/**
 * 应用配置
 */
public final class AppConfig {
	/** 外部存储上的应用目录 */
	public static String ROOT = Environment.getExternalStorageDirectory().getPath() + "/.lending/";
	/** 新版本安装包的下载目录 */
	public static String downloadDir = ROOT + "download/";

	/** 服务器应答是否加密（四处写法同一开关；服务器应答为明文 JSON） */
	public static boolean debugMode = false;
	public static boolean encrypted = false;
	/**
	 * The list load callbacks read this flag; when it is true they pass the body through
	 * ResponseDecoder before JSON parsing.
	 */
	public static boolean responseEncrypted = false;
	public static boolean encodeResponses = false;
}
