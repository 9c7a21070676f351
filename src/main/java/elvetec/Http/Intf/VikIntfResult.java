/*
 * Base class for a JSON response that fills itself from an HTTP reply. Each Request or RequestGET
 * call adds device and app parameters through SetOtherParams and has HttpRequester write the reply
 * into a new temp file. Progress messages (what 1) are passed on to doing. On the completion
 * message (what 2) with arg1 0, loadFromFile parses the file with Gson into a new instance of the
 * runtime class, and Assign copies it into this. The file is then deleted and finish gets this
 * object. Assign here copies only status, so fields a subclass adds reach this object only through
 * that subclass's own Assign.
 */
package elvetec.Http.Intf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elvetec.Crypto.Crypto;
import elvetec.Http.HttpRequester;
import elvetec.core.Callback;
import elvetec.Zhenfang.bean.RespStatus;
import elvetec.core.DeviceInfo;
import elvetec.core.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VikIntfResult
{
    /**
     * The only state held here; set by Assign, setStatus or loading, and written out by toString
     * and saveToFile.
     */
    private RespStatus status;


    /**
     * The POST and GET Request paths end with finish(104, null, null) and send nothing when this
     * is false; the file-upload Request does not check it.
     */
    protected static boolean isHasSdcard()
    {
        return DeviceInfo.isExternalStorageMounted();
    }

    /**
     * Changes the caller's list in place through InsertParam, so caller entries whose names match
     * these keys (ignoring case) are overwritten.
     */
    protected static void SetOtherParams(Context context, List<NameValuePair> params)
    {
        InsertParam(params, "__app", DeviceInfo.getAppPackageName(context));
        InsertParam(params, "__duid", DeviceInfo.getEncryptedDeviceId(context));
        InsertParam(params, "__me", DeviceInfo.getImei(context));
        InsertParam(params, "__ms", DeviceInfo.getImsi(context));
        InsertParam(params, "__mn", DeviceInfo.getPhoneNumber(context));
        InsertParam(params, "__vn", DeviceInfo.getVersionName(context));
        InsertParam(params, "__vc", String.valueOf(DeviceInfo.getVersionCode(context)));
        InsertParam(params, "__mkt", URLEncoder.encode(""));
        InsertParam(params, "__dt", "1");
        InsertParam(params, "__osvr", Build.VERSION.RELEASE);
        InsertParam(params, "__mdl", Build.MODEL);
        InsertParam(params, "__brd", Build.BRAND);
        InsertParam(params, "__cpu", Build.CPU_ABI);
        InsertParam(params, "__man", Build.MANUFACTURER);
        // Read once, so __rt and __rtkey (its Crypto.StrEncrypt form) come from the same timestamp
        // string.
        long t = System.currentTimeMillis();
        InsertParam(params, "__rt", "" + t);
        InsertParam(params, "__rtkey", Crypto.StrEncrypt("" + t));
    }

    /**
     * Does nothing when the list or key is null; a null value is stored as given. The first entry
     * whose name matches ignoring case is replaced, and the new key's casing is kept: with
     * ("__APP","x") present, InsertParam(list,"__app","y") leaves ("__app","y") at the same index.
     * Later duplicates are left alone; with no match the pair is appended.
     */
    public static void InsertParam(List<NameValuePair> params, String key, String value)
    {
        if (null == params || null == key)
            return;
        boolean isExist = false;
        // 检测是否存在了该key
        for (int i = 0; i < params.size(); i++)
        {
            NameValuePair p = params.get(i);
            if (null != p && key.equalsIgnoreCase(p.getName()))
            {
                // Setting at the same index keeps the list order, so a replaced param is not moved
                // to the end.
                params.set(i, new BasicNameValuePair(key, value));
                isExist = true;
                break;
            }
        }
        if (!isExist)
            params.add(new BasicNameValuePair(key, value));
    }

    /**
     * Encrypts the value of the first param named origKey (ignoring case) and stores it under
     * __key through InsertParam. Returns false for null arguments or when no such param exists,
     * and then the list is unchanged.
     */
    public static boolean SetEncryptKey(List<NameValuePair> params, String origKey)
    {
        if (null == params || null == origKey)
            return false;
        for (int i = 0; i < params.size(); i++)
        {
            NameValuePair p = params.get(i);
            if (null != p && origKey.equalsIgnoreCase(p.getName()))
            {
                InsertParam(params, "__key", Crypto.StrEncrypt(p.getValue()));
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true without touching the callback when connected; otherwise calls finish(100, null,
     * 0), with the boxed Integer 0 as error, and returns false.
     */
    public static boolean checkNetwork(Context context, VikIntfCallback callback)
    {
        boolean ret = true;
        if (!DeviceInfo.isNetworkConnected(context))
        {
            ret = false;
            if (null != callback)
                callback.finish(100, null, 0);
        }
        return ret;
    }
    
    public VikIntfResult()
    {
    }
    
    /**
     * The result of loadFromFile is dropped, so a missing, empty or unparseable file leaves status
     * null.
     */
    public VikIntfResult(String file)
    {
        loadFromFile(file);
    }

    /**
     * Returns false for a null r, and loadFromFile passes that back as its own result.
     */
    protected boolean Assign(VikIntfResult r)
    {
        if (null == r)
            return false;
        this.status = r.status;
        return true;
    }

    /**
     * Same as the timeout overload, with -1 handed on to HttpRequester.
     */
    protected void Request(Context context, final String url, List<NameValuePair> params,
            final VikIntfCallback callback)
    {
        Request(context, url, params, callback, -1);
    }

    /**
     * Needs mounted external storage (see isHasSdcard). A null params becomes a new list;
     * otherwise the caller's list gains the device params.
     */
    protected void Request(Context context, final String url, List<NameValuePair> params,
            final VikIntfCallback callback, int timeout)
    {
        if (!isHasSdcard())
        {
            if (null != callback)
                callback.finish(104, null, null);
            return;
        }
        if (null == params)
            params = new ArrayList<NameValuePair>();
        SetOtherParams(context, params);
        // Receives the reply body and is deleted on both the success and failure paths of the
        // completion message.
        final File file = DeviceInfo.createTempFile(".tmp");
        Callback playCallBack = new Callback()
        {
            @SuppressLint("HandlerLeak")
            public void execute(final Object obj)
            {
                Message msg = (Message) obj;
                Logger.log(".VikIntfResult", "[" + url + "]Request.doPost.execute msg=" + msg.toString());
                // what 1 carries progress (arg1, arg2, obj go to doing); what 2 is completion,
                // with arg1 as the result code where 0 is success and arg2 passed to finish as
                // error. Other values are only logged.
                switch (msg.what)
                {
                case 1:
                    if (null != callback)
                        callback.doing(msg.arg1, msg.arg2, msg.obj);
                    break;
                case 2:
                    boolean hasThread = false;
                    switch (msg.arg1)
                    {
                    case 0:
                        hasThread = true;
                        // The no-argument Handler binds to the Looper of the thread running
                        // execute, so finish is delivered back on that thread after the background
                        // parse.
                        final Handler handler = new Handler()
                        {
                            @Override
                            public void handleMessage(Message msg)
                            {
                                if (null != callback)
                                    callback.finish(msg.arg1, VikIntfResult.this, msg.arg2);
                            }
                        };
                        // 下载成功，另开线程来解析Json
                        // A copy: the looper recycles msg as soon as this handler returns.
                        final Message done = Message.obtain(msg);
                        // Parses off the callback thread, deletes the file only after reading it,
                        // then posts done's what, arg1 (0 here) and arg2 to handler.
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                loadFromFile(file.getAbsolutePath());
                                file.delete();
                                handler.sendMessage(handler.obtainMessage(done.what, done.arg1, done.arg2));
                            }
                        }).start();
                    }
                    // A non-zero arg1 skips parsing: the file is deleted and finish is called at
                    // once, with this object's status left as it was before the call.
                    if (!hasThread)
                    {
                        file.delete();
                        if (null != callback)
                            callback.finish(msg.arg1, VikIntfResult.this, msg.arg2);
                    }
                    break;
                }
            }
        };
        HttpRequester.postRequest(url, file.getAbsolutePath(), params, playCallBack, timeout);
    }

    protected void Request(Context context, final String url, List<NameValuePair> params, String paramNameOfFile,
            final VikIntfCallback callback)
    {
        Request(context, url, params, paramNameOfFile, callback, -1);
    }

    /**
     * Works like the POST overload but with no external-storage check; paramNameOfFile goes to
     * HttpRequester.postFileRequest.
     */
    protected void Request(Context context, final String url, List<NameValuePair> params, String paramNameOfFile,
            final VikIntfCallback callback, int timeout)
    {
        if (null == params)
            params = new ArrayList<NameValuePair>();
        SetOtherParams(context, params);
        final File file = DeviceInfo.createTempFile(".tmp");
        Callback playCallBack = new Callback()
        {
            @SuppressLint("HandlerLeak")
            public void execute(final Object obj)
            {
                Message msg = (Message) obj;
                Logger.log(".VikIntfResult", "[" + url + "]Request.doPostFile.execute msg=" + msg.toString());
                switch (msg.what)
                {
                case 1:
                    if (null != callback)
                        callback.doing(msg.arg1, msg.arg2, msg.obj);
                    break;
                case 2:
                    boolean hasThread = false;
                    // Built on every completion message, before arg1 is checked, though only the
                    // success branch sends to it.
                    final Handler handler = new Handler()
                    {
                        @Override
                        public void handleMessage(Message msg)
                        {
                            if (null != callback)
                                callback.finish(msg.arg1, VikIntfResult.this, msg.arg2);
                        }
                    };
                    Logger.log(".VikIntfResult", "[" + url + "]Request.doPostFile.execute arg1=" + msg.arg1);
                    switch (msg.arg1)
                    {
                    case 0:
                        hasThread = true;
                        // 下载成功，另开线程来解析Json
                        // A copy: the looper recycles msg as soon as this handler returns.
                        final Message done = Message.obtain(msg);
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                loadFromFile(file.getAbsolutePath());
                                file.delete();
                                // Passes arg1 as a literal 0, which equals done.arg1 in this
                                // branch.
                                handler.sendMessage(handler.obtainMessage(done.what, 0, done.arg2));
                                Logger.log(".VikIntfResult", "[" + url + "]Request.doPostFile.sendMessage arg1=0");
                            }
                        }).start();
                        break;
                    }
                    if (!hasThread)
                    {
                        file.delete();
                        if (null != callback)
                            callback.finish(msg.arg1, VikIntfResult.this, msg.arg2);
                    }
                    break;
                }
            }
        };
        HttpRequester.postFileRequest(url, file.getAbsolutePath(), params, paramNameOfFile, playCallBack, timeout);
    }

    /**
     * Same as the GET timeout overload, with -1 handed on to HttpRequester.
     */
    protected void RequestGET(Context context, final String url, List<NameValuePair> params,
            final VikIntfCallback callback)
    {
        RequestGET(context, url, params, callback, -1);
    }
    
    /**
     * Unlike the POST paths, the parse runs synchronously inside execute on whatever thread
     * HttpRequester calls it from, and finish follows directly.
     */
    protected void RequestGET(Context context, final String url, List<NameValuePair> params,
            final VikIntfCallback callback, int timeout)
    {
        if (!isHasSdcard())
        {
            if (null != callback)
                callback.finish(104, null, null);
            return;
        }
        if (null == params)
            params = new ArrayList<NameValuePair>();
        SetOtherParams(context, params);
        final File file = DeviceInfo.createTempFile(".tmp");
        Callback playCallBack = new Callback()
        {
            public void execute(final Object obj)
            {
                Message msg = (Message) obj;
                Logger.log(".VikIntfResult", "[" + url + "]RequestGET.doPost.execute msg=" + msg.toString());
                switch (msg.what)
                {
                case 1:
                    if (null != callback)
                        callback.doing(msg.arg1, msg.arg2, msg.obj);
                    break;
                case 2:
                    switch (msg.arg1)
                    {
                    // Only success parses the file; both outcomes then share the delete and finish
                    // below.
                    case 0:
                        loadFromFile(file.getAbsolutePath());
                    }
                    file.delete();
                    if (null != callback)
                        callback.finish(msg.arg1, VikIntfResult.this, msg.arg2);
                    break;
                }
            }
		};
		HttpRequester.getRequest(url, file.getAbsolutePath(), params,playCallBack, timeout);
    }

    /**
     * Returns false and leaves status untouched when the file content is empty. Parsing into
     * this.getClass() lets Gson fill a subclass's own fields before Assign copies them. Example:
     * content {"status":{...}} gives a new instance whose status replaces this one, and the method
     * returns true.
     */
    public boolean loadFromFile(String file)
    {
        boolean ret = false;
        try
        {
            String info = DeviceInfo.readFile(file);
            if (!"".equals(info))
            {
                Logger.log(".VikIntfResult", info);
                ret = Assign(new Gson().fromJson(info, this.getClass()));
            }
        }
        catch (JsonSyntaxException e)
        {
            Logger.logException(e);
            try
            {
                ret = false;
                // Removes the file that failed to parse; a SecurityException from the delete is
                // only logged, and ret stays false.
                new File(file).delete();
            }
            catch (SecurityException e1)
            {
                Logger.logException(e1);
            }
        }
        return ret;
    }

    /**
     * Writes the runtime class as JSON in the platform charset, making the parent folder first,
     * for loadFromFile to read back. Returns false when the file can't be written.
     */
    public boolean saveToFile(String file)
    {
        OutputStream out = null;
        try
        {
            File f = new File(file);
            if (!f.getParentFile().exists())
                f.getParentFile().mkdirs();
            // FileOutputStream creates the file or truncates an existing one, so an earlier save
            // at this path is replaced.
            out = new FileOutputStream(f);
            out.write(new Gson().toJson(this).getBytes());
            // The finally block still closes the stream after this return.
            return true;
        }
        catch (IOException e)
        {
            Logger.logException(e);
        }
        finally
        {
            try
            {
                if (null != out)
                    out.close();
            }
            catch (IOException e1)
            {
                Logger.logException(e1);
            }
        }
        return false;
    }

    public RespStatus getStatus()
    {
        return status;
    }

    public void setStatus(RespStatus status)
    {
        this.status = status;
    }

    /**
     * Produces the same Gson JSON that saveToFile writes.
     */
    @Override
    public String toString()
    {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
