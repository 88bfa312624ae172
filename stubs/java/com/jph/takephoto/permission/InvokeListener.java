// Stand-in for the TakePhoto library's InvokeListener (not served): asked before each TakePhoto call.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
