/* Stand-in for OkGo's Progress: the type of the upload/download progress callbacks (no progress is reported). */
package com.lzy.okgo.model;

public class Progress {
}
