package com.jalvivo.mh.webapp_extensions.unity;

import com.blankj.utilcode.util.FileIOUtils;
import com.jalvivo.mh.webapps.unity.Unity;

import java.io.File;
import java.util.List;

/** "@FileSystem": text files the page keeps at "tmp:///name" paths: exists, read, write, remove. */
public class FileSystem extends Unity {
    public FileSystem() {
        registerMethod("exists", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                callback.run(file(args).exists());
            }
        });
        registerMethod("read", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                File file = file(args);
                // A missing file reads as null rather than as an error.
                callback.run(file.exists() ? FileIOUtils.readFile2String(file) : null);
            }
        });
        registerMethod("write", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                // The second argument is written as text, and the reply is whether FileIOUtils
                // reported the write as done.
                callback.run(FileIOUtils.writeFileFromString(file(args), String.valueOf(((List<?>) args[0]).get(1))));
            }
        });
        registerMethod("remove", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                // The reply is delete's result, false when the file was absent or could not be
                // removed.
                callback.run(file(args).delete());
            }
        });
    }

    private File file(Object[] args) {
        return new File(getWebViewFragment().realPath(String.valueOf(((List<?>) args[0]).get(0))));
    }
}
