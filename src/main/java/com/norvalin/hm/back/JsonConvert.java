/*
 * Parses an HTTP response body as JSON into the requested type, reading the body with a Gson
 * JsonReader and Convert.fromJson, and picks a path by the kind of type it was given. Plain
 * classes, including String, JSONObject and JSONArray, go through parseClass; parameterized types
 * go through parseParameterizedType; any other type goes through parseType. For the Code envelope
 * it also checks the code field and turns failure codes into IllegalStateException. Each path
 * returns null when the response has no body.
 */
package com.norvalin.hm.back;

import com.google.gson.stream.JsonReader;
import com.calrezo.hmapisdkv1.utils.Convert;
import com.lzy.okgo.convert.Converter;
import com.orhanobut.logger.Logger;
import com.norvalin.hm.base.Code;
import com.norvalin.hm.base.SimpleResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    /**
     * Each constructor sets just one of these; convertResponse tries type first, then clazz.
     */
    private Type type;
    private Class<T> clazz;

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                //如果没有通过构造函数传递Class对象，必须保证以下的实现成立，否则异常
                Type genType = getClass().getGenericSuperclass();
                // Only reached when a constructor was given null; the type argument is then read
                // from the generic superclass, which works only for a subclass that declares one.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(response, clazz);
            }
        }

        // Example: Code<User> is a ParameterizedType and gets the code check, User.class is a
        // Class, and a type variable or generic array goes to parseType.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    /**
     * 对返回数据进行解析
     * 泛型只有一层
     */
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        // Stays null when rawType or the body is null, so the caller gets null rather than an
        // exception.
        T t = null;
        if (rawType != null) {
            ResponseBody body = response.body();
            if (body != null) {
                JsonReader jsonReader = new JsonReader(body.charStream());
                // String, JSONObject and JSONArray read the whole body as text; JSONObject and
                // JSONArray then throw JSONException if that text is not the matching JSON shape.
                if (rawType == String.class) {
                    //noinspection unchecked
                    t = (T) body.string();
                } else if (rawType == JSONObject.class) {
                    //noinspection unchecked
                    t = (T) new JSONObject(body.string());
                } else if (rawType == JSONArray.class) {
                    //noinspection unchecked
                    t = (T) new JSONArray(body.string());
                } else {
                    // Any other class is bound from the stream, and the response is closed
                    // afterwards.
                    t = Convert.fromJson(jsonReader, rawType);
                    response.close();
                }
            }
        }
        return t;
    }

    /**
     * 对返回数据进行解析
     * 泛型可以为 Object 任意类型
     */
    private T parseType(Response response, Type type) throws Exception {
        T t = null;
        if (type != null) {
            ResponseBody body = response.body();
            if (body != null) {
                JsonReader jsonReader = new JsonReader(body.charStream());
                // The whole type is passed through unchanged, for example a generic array type.
                t = Convert.fromJson(jsonReader, type);
                response.close();
            }
        }
        return t;
    }

    /**
     * 对返回数据进行解析
     * 泛型为 Code 时检查响应码
     */
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        T t = null;
        if (type != null) {
            ResponseBody body = response.body();
            if (body != null) {
                JsonReader jsonReader = new JsonReader(body.charStream());
                // For Code<User>, rawType is Code.class and typeArgument is User.class; only the
                // first argument is read, which is enough for Code's single parameter.
                Type rawType = type.getRawType();              //获取第一层
                Type typeArgument = type.getActualTypeArguments()[0];      //获取第二层

                // A generic type other than Code, such as List<User>, is parsed as is with no code
                // check.
                if (rawType != Code.class) {
                    t = Convert.fromJson(jsonReader, type);
                    response.close();
                } else if (typeArgument == Void.class) {
                    // Code<Void> has no data, so only code and msg are read into SimpleResponse
                    // and wrapped in a Code; this path returns without checking the code value.
                    SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                    response.close();
                    //noinspection unchecked
                    t = (T) simpleResponse.toLzyResponse();
                } else {
                    Code httpCode = Convert.fromJson(jsonReader, type);
                    response.close();
                    // The response is already closed here, before any of the throws below.
                    int code = httpCode.code;
                    // Both 200 and 0 count as success; code 0, for example, returns the parsed
                    // envelope with its data.
                    if (code == 200 || code == 0) {
                        //noinspection unchecked
                        t = (T) httpCode;
                    } else if (code == 434626) {
                        // Codes 434626 through 434646 each throw with the server's msg alone as
                        // the message, and none of them is logged.
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434627) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434628) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434629) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434630) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434631) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434632) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434633) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434634) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434635) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434636) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434637) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434638) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434639) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434640) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434641) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434642) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434643) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434644) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434645) {
                        throw new IllegalStateException(httpCode.msg);
                    } else if (code == 434646) {
                        throw new IllegalStateException(httpCode.msg);
                    }
                    else {
                        // Any other code, for example 500 with msg "busy", is logged and thrown as
                        // 错误代码：500，错误信息：busy.
                        Logger.e("错误代码：" + code + "，错误信息：" + httpCode.msg);
                        throw new IllegalStateException("错误代码：" + code + "，错误信息：" + httpCode.msg);
                    }
                }
            }
        }
        return t;
    }
}
