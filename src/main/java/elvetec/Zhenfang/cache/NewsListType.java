/*
 * Captures List<NewsObject> as a TypeToken so Gson can deserialize attachment arrays.
 */
package elvetec.Zhenfang.cache;

import com.google.gson.reflect.TypeToken;

import elvetec.Zhenfang.Intf.Msg.NewsObject;

import java.util.List;

class NewsListType extends TypeToken<List<NewsObject>> {
}
