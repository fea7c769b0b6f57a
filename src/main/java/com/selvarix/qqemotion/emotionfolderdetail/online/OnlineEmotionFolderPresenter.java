/*
 * Loads an online emotion folder for its view. start builds the API client and calls load, which
 * asks for the user and the folder details; if the folder is not private, load then fetches the
 * first page of emotions. Later pages come through loadMore, gated by the loading flag and the
 * cursor. Every request is observed on the main thread and kept in one CompositeSubscription, so
 * reload drops pending requests and destroy ends them all.
 */
package com.selvarix.qqemotion.emotionfolderdetail.online;

import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.IEmotionFolderApi;
import com.selvarix.qqemotion.apis.rjos.EmotionsRjo;
import com.selvarix.qqemotion.apis.rjos.FolderRjo;
import com.selvarix.qqemotion.datamodel.User;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

// Pages go by cursor, -1 after the last; a private folder shows none.
public class OnlineEmotionFolderPresenter implements OnlineEmotionFolderContract.IOnlineEmotionFolderPresenter {

    private final OnlineEmotionFolderContract.IOnlineEmotionFolderView view;
    private final long userId;
    private final long folderId;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private IEmotionFolderApi api;
    /**
     * Server cursor of the next page: 0 for the first page, -1 once the last has arrived.
     */
    private long cursor;
    /**
     * True from a load or page request until its answer comes, so loadMore cannot start a second
     * page request in the meantime.
     */
    private boolean loading;

    public OnlineEmotionFolderPresenter(OnlineEmotionFolderContract.IOnlineEmotionFolderView view, long userId, long folderId) {
        this.view = view;
        this.userId = userId;
        this.folderId = folderId;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // The client is made here, so start must run before reload, loadMore or the membership
        // calls.
        api = ApiService.getInstance(view.getHostActivity()).createApi(IEmotionFolderApi.class);
        // The view reads its user before the server's answer comes.
        view.setUser(new User(userId));
        load();
    }

    @Override
    public void resume() {
    }

    @Override
    public void reload() {
        // clear ends pending requests but, unlike unsubscribe, leaves the composite open for the
        // new requests that load adds.
        subscriptions.clear();
        load();
    }

    private void load() {
        // Setting loading before the folder answer arrives blocks loadMore until the first page is
        // fetched or the folder turns out to be private.
        cursor = 0;
        loading = true;
        subscribe(api.getUser(userId), new Action1<User>() {
            @Override
            public void call(User user) {
                view.setUser(user);
            }
        });
        subscribe(api.getFolder(userId, folderId), new Action1<FolderRjo>() {
            @Override
            public void call(FolderRjo rjo) {
                view.setFolder(rjo.folder);
                view.setInFolder(rjo.inFolder);
                view.setPrivate(rjo.isPrivate);
                view.setText(rjo.message);
                view.setCollectCount(rjo.collectCount);
                view.setLikeCount(rjo.likeCount);
                view.showCommentCount(rjo.commentCount);
                // A private folder shows no emotions, so paging ends here and the footer is
                // hidden.
                if (rjo.isPrivate) {
                    loading = false;
                    view.hideLoadMore();
                } else {
                    loadPage();
                }
            }
        });
    }

    @Override
    public void loadMore() {
        if (!loading && cursor != -1) {
            loadPage();
        }
    }

    private void loadPage() {
        loading = true;
        // Taken before the request because cursor changes when the answer arrives. For example,
        // cursor 0 leads to setEmotions, while a later page at cursor 20 leads to appendEmotions.
        final boolean first = cursor == 0;
        subscriptions.add(api.getEmotions(folderId, cursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EmotionsRjo>() {
                    @Override
                    public void call(EmotionsRjo rjo) {
                        loading = false;
                        if (first) {
                            view.setEmotions(rjo.emotions);
                        } else {
                            view.appendEmotions(rjo.emotions);
                        }
                        view.setFolderCollectCount(rjo.count);
                        // When the server answers -1, the footer shows that there is no more, and
                        // loadMore ignores further calls.
                        cursor = rjo.cursor;
                        view.setCursor(cursor);
                        if (cursor == -1) {
                            view.showLoadMoreNoMore();
                        } else {
                            view.hideLoadMore();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Cursor is left as it was, so the next loadMore asks for the same page
                        // again.
                        loading = false;
                        view.showLoadMoreFailed();
                    }
                }));
    }

    @Override
    public void addToFolder() {
        subscribe(api.addFolder(folderId), membershipAction);
    }

    @Override
    public void removeFromFolder() {
        subscribe(api.removeFolder(folderId), membershipAction);
    }

    /**
     * Shared by adding and removing, since both answers carry the new membership and the new
     * collect count.
     */
    private final Action1<FolderRjo> membershipAction = new Action1<FolderRjo>() {
        @Override
        public void call(FolderRjo rjo) {
            view.setInFolder(rjo.inFolder);
            view.showCollectCount(rjo.collectCount);
        }
    };

    /**
     * Failures of these requests go to showError, while page failures go to the footer instead.
     */
    private <T> void subscribe(Observable<T> request, Action1<T> action) {
        subscriptions.add(request.observeOn(AndroidSchedulers.mainThread()).subscribe(action, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                view.showError(e);
            }
        }));
    }

    @Override
    public long getFolderId() {
        return folderId;
    }

    @Override
    public void destroy() {
        subscriptions.unsubscribe();
    }
}
