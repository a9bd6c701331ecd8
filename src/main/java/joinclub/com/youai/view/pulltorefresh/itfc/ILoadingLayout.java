/*
 * Contract for a pull-to-refresh indicator that keeps a State, reacts to the pull distance and
 * reports its content size.
 */
package joinclub.com.youai.view.pulltorefresh.itfc;

public interface ILoadingLayout {

	enum State {
		NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated
		LOADING, NO_MORE_DATA
	}

	void onPull(float scrollValue);

	State getState();

	void setState(State state);

	int getContentSize();
}
