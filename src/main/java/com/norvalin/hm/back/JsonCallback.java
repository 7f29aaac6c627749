/*
 * Converts each OkGo response to a typed result by resolving the target type once and handing the
 * parsing to a new JsonConvert for each response.
 */
package com.norvalin.hm.back;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;

    public JsonCallback(Type type) {
        this.type = type;
    }

    /**
     * Leaves the type unset, so it must be used through an anonymous subclass such as new
     * JsonCallback<Code<User>>(){}, whose type argument convertResponse reads.
     */
    public JsonCallback() {
        this.clazz = clazz;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }

    @Override
    public T convertResponse(Response response) throws Throwable {

        if (type == null) {
            if (clazz == null) {
                //如果没有通过构造函数传递Class对象，必须保证以下的实现成立，否则异常
                Type genType = getClass().getGenericSuperclass();
                // Stores the resolved type, so later responses skip this reflection.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                JsonConvert<T> convert = new JsonConvert<>(clazz);
                return convert.convertResponse(response);
            }
        }
        JsonConvert<T> convert = new JsonConvert<>(type);
        return convert.convertResponse(response);
    }

}
