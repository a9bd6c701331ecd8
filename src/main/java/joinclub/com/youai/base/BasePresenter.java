package joinclub.com.youai.base;

/**
 * presenter基类
 */
public abstract class BasePresenter {

    /*释放资源*/
    public abstract void onDestroy();
}
