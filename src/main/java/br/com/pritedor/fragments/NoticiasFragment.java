/*
 * Shows a news list in a WebView and loads the start URL from the arguments when the page becomes
 * visible, or shows a retry panel when there is no connection. Post links (/post or /post/...) on
 * HOST_OK are sent to NoticiaActivity in three ways: shouldOverrideUrlLoading, an injected click
 * listener, and a history API hook, with the last two calling back through AndroidBridge.
 * onPageFinished records the last non-post page so onResume can restore the list after a post
 * closes. A touch listener decides, per gesture, whether parent views such as the refresh layout
 * may intercept.
 */
package br.com.pritedor.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.pritedor.activity.NoticiaActivity;
import br.com.pritedor.activity.R;
import br.com.pritedor.utils.Util;

public class NoticiasFragment extends Fragment {

    /**
     * Key under which newInstance stores the start URL and onCreate reads it back.
     */
    private static final String ARG_URL = "url";
    /**
     * Matched by isTrustedDomain exactly or as a suffix after a dot, so "m.news-site.example"
     * passes but "othernews-site.example" does not.
     */
    private static final String HOST_OK = "news-site.example";

    private WebView webView;
    /**
     * Start URL. It stays null when no arguments were set, and then the visibility triggers load
     * nothing.
     */
    private String url;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout layoutTentarNovamente;
    private Button buttonTentarNovamente;

    // volta do NoticiaActivity
    private boolean restoreListOnResume = false;

    // ✅ guarda a última URL válida da lista (SPA no /)
    private String lastNonPostUrl;

    /**
     * Fragment arguments are restored when the system recreates the fragment, so the URL survives
     * recreation, unlike a constructor field.
     */
    public static NoticiasFragment newInstance(String url) {
        NoticiasFragment fragment = new NoticiasFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.url = getArguments().getString(ARG_URL);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_noticias, container, false);

        webView = rootView.findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();
        // The injected scripts and AndroidBridge callbacks depend on JavaScript, so the SPA hooks
        // need this setting to run at all.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(false);

        webView.setWebChromeClient(new WebChromeClient());

        // ✅ Bridge nativo (SPA)
        webView.addJavascriptInterface(new JsBridge(), "AndroidBridge");

        // MdvWebClient routes link loads and installs the SPA hooks after each finished page.
        webView.setWebViewClient(new MdvWebClient());

        // ✅ IMPORTANTE: dá prioridade ao WebView e impede o pull-to-refresh do pai
        setupWebViewTouchPriority();

        layoutTentarNovamente = rootView.findViewById(R.id.layoutTentarNovamente);
        layoutTentarNovamente.setVisibility(View.GONE);

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_noticias_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_primary, R.color.cinza_claro, R.color.cinza);
        // A pull reloads the current page. The spinner is cleared in onPageFinished.
        mSwipeRefreshLayout.setOnRefreshListener(this::atualizarNoticias);

        // se tiver página para “subir”, não puxa refresh
        mSwipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> webView.canScrollVertically(-1));

        buttonTentarNovamente = layoutTentarNovamente.findViewById(R.id.buttonTentarNovamente);
        // Retry loads again only when Util reports a connection. Otherwise the panel stays visible
        // and nothing changes.
        buttonTentarNovamente.setOnClickListener(view -> {
            if (Util.existeAcessoInternet(getActivity())) {
                loadInitialUrl();
            }
        });

        // The pager may have marked this page visible before its view existed.
        if (getUserVisibleHint() && url != null && !url.isEmpty()) {
            // Covers the case where setUserVisibleHint ran while webView was still null and
            // skipped the load.
            loadInitialUrl();
        }

        return rootView;
    }

    private void setupWebViewTouchPriority() {
        // Touch slop is the distance a finger must travel before the gesture counts as a drag.
        // Until then, no direction is chosen.
        final int touchSlop = ViewConfiguration.get(requireContext()).getScaledTouchSlop();

        // The listener keeps its gesture state in these fields and resets them on each
        // ACTION_DOWN, so each gesture picks its direction once.
        webView.setOnTouchListener(new View.OnTouchListener() {
            private float startX, startY;
            private boolean lockedDirection = false;
            private boolean horizontalGesture = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getActionMasked();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        lockedDirection = false;
                        horizontalGesture = false;

                        // deixa ele decidir primeiro
                        disallowParentIntercept(v, false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getX() - startX;
                        float dy = event.getY() - startY;

                        float ax = Math.abs(dx);
                        float ay = Math.abs(dy);

                        // The direction locks on the first move past the slop on either axis and
                        // then holds for the rest of the gesture. Example with slop 16: dx 20, dy
                        // 5 locks horizontal, and a later dy of 80 does not change it.
                        if (!lockedDirection && (ax > touchSlop || ay > touchSlop)) {
                            lockedDirection = true;
                            // Equal distances (ax == ay) count as vertical.
                            horizontalGesture = ax > ay;
                        }

                        if (!lockedDirection) {
                            disallowParentIntercept(v, false);
                            break;
                        }

                        if (horizontalGesture) {
                            // gesto horizontal: WebView ganha (carrossel)
                            disallowParentIntercept(v, true);
                        } else {
                            // gesto vertical:
                            // se WebView ainda pode scrollar para CIMA (dy > 0), trava o pai
                            // se estiver no topo (não pode mais), libera o pai (refresh)
                            boolean canScrollUp = v.canScrollVertically(-1);
                            // Example: halfway down the page, canScrollVertically(-1) is true, so
                            // parents are blocked and the WebView scrolls. At the top it is false,
                            // so SwipeRefreshLayout can take the pull.
                            disallowParentIntercept(v, canScrollUp);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        lockedDirection = false;
                        horizontalGesture = false;
                        // Releasing at the end of the gesture keeps ancestors from staying blocked
                        // for the next touch.
                        disallowParentIntercept(v, false);
                        break;
                }

                // ❗IMPORTANTE: retornar false deixa o scroll interno do WebView funcionar
                return false;
            }

            // Walks every ancestor, not just the direct parent, so outer containers such as a
            // pager and the refresh layout all get the same request.
            private void disallowParentIntercept(View v, boolean disallow) {
                ViewParent p = v.getParent();
                while (p != null) {
                    p.requestDisallowInterceptTouchEvent(disallow);
                    p = p.getParent();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only openPostActivity sets the flag, so other resumes do nothing. It is cleared before
        // the checks, so a restore is tried at most once per opened post.
        if (!restoreListOnResume || webView == null) return;
        restoreListOnResume = false;

        // A restore is needed only when the WebView itself now shows a post. For example, a
        // pushState to /post/123 changes the page URL before the hook opens the activity. A link
        // caught by handleUrl leaves the list in place.
        String current = webView.getUrl();
        if (current == null) return;

        // só restaura se estiver em página do seu app e em /post
        if (isTrustedDomain(current) && isPostUrl(current)) {
            // 1) tenta voltar pelo histórico
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }

            // 2) fallback: volta para a última URL “não-post” conhecida
            if (lastNonPostUrl != null) {
                // Holds the latest non-post HOST_OK page reported by onPageFinished, or the start
                // URL set by loadInitialUrl.
                webView.loadUrl(lastNonPostUrl);
                return;
            }

            // 3) fallback final: volta para a URL inicial
            if (url != null) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The super call comes first, so a later getUserVisibleHint in onCreateView reads the new
        // value.
        super.setUserVisibleHint(isVisibleToUser);

        // This can be called before onCreateView, hence the null check; onCreateView then loads it.
        // Every time the tab becomes visible, the start URL is loaded again.
        if (isVisibleToUser && webView != null && url != null && !url.isEmpty()) {
            // Reloading the start URL drops any page the user had navigated to within this tab.
            loadInitialUrl();
        }
    }

    private void loadInitialUrl() {
        // sem conexão: mostra o tentar novamente e não carrega
        if (!Util.existeAcessoInternet(getActivity())) {
            // Nothing is loaded here, so the WebView keeps whatever page it already had.
            layoutTentarNovamente.setVisibility(View.VISIBLE);
            return;
        }
        // ✅ garante que tenha um fallback inicial
        if (lastNonPostUrl == null) lastNonPostUrl = url;
        // The fallback above is set only once. After that, onPageFinished replaces it with newer
        // list pages, and url does not overwrite them.
        webView.loadUrl(url);
        layoutTentarNovamente.setVisibility(View.GONE);
    }

    private void atualizarNoticias() {
        mSwipeRefreshLayout.setRefreshing(true);
        // reload repeats the current page, not the start URL, so a list page reached by navigation
        // is refreshed in place.
        webView.reload();
    }

    // ====== Helpers ======
    private boolean isTrustedDomain(String rawUrl) {
        try {
            // A string with no authority gives a null host and returns false. For example,
            // "about:blank" is rejected.
            Uri u = Uri.parse(rawUrl);
            String host = u.getHost();
            if (host == null) return false;
            return host.equals(HOST_OK) || host.endsWith("." + HOST_OK);
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isPostUrl(String rawUrl) {
        try {
            Uri u = Uri.parse(rawUrl);
            String path = u.getPath();
            if (path == null) return false;
            // "/post" and "/post/42" match, but "/posts" and "/postagem" do not, because the
            // prefix needs the trailing slash.
            return path.equals("/post") || path.startsWith("/post/");
        } catch (Exception e) {
            return false;
        }
    }

    private void openPostActivity(String postUrl) {
        // Clicks and bridge calls can arrive after the fragment is detached, when requireActivity
        // would throw.
        if (!isAdded()) return;

        // Set before starting the activity so that onResume sees it on return.
        restoreListOnResume = true;

        Intent intent = new Intent(requireActivity(), NoticiaActivity.class);
        intent.putExtra("POST_URL", postUrl);
        startActivity(intent);
    }

    // ====== WebViewClient ======
    public class MdvWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Hides the retry panel at the start of every navigation, including reloads.
            layoutTentarNovamente.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            return handleUrl(url);
        }

        /**
         * Older API levels call this String overload instead of the request variant. Both go
         * through handleUrl.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(url);
        }

        private boolean handleUrl(String url) {
            if (isTrustedDomain(url) && isPostUrl(url)) {
                openPostActivity(url);
                return true;
            }

            if (url.startsWith("http") && isTrustedDomain(url)) {
                return false;
            }

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (Exception e) {
                // When no app can handle the intent, startActivity throws, and returning false
                // lets the WebView try the URL itself.
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            webView.setVisibility(View.VISIBLE);
            layoutTentarNovamente.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);

            // ✅ memória da lista
            if (url != null && isTrustedDomain(url) && !isPostUrl(url)) {
                // Only non-post HOST_OK pages are recorded, giving onResume a list page to fall
                // back to.
                lastNonPostUrl = url;
            }

            // ✅ habilita SPA
            if (url != null && isTrustedDomain(url)) {
                // These run after every finished page. The window flags turn repeat calls on the
                // same document into no-ops, while a full page load gets a fresh window and
                // installs the hooks again.
                injectSpaClickInterceptor(view);
                injectSpaHistoryHook(view);
            }
        }

        // ✅ Intercepta cliques no HTML para abrir /post mesmo em SPA
        private void injectSpaClickInterceptor(WebView view) {
            // The listener is registered in the capture phase (third argument true), so it runs
            // before page handlers and can stop a router's own click. findA walks up the parents
            // where closest is missing. href is resolved against the current location, so a
            // relative "/post/9" reaches the bridge as an absolute URL.
            String js =
                    "(function(){" +
                            "  if (window.__mdvClickHookInstalled) return;" +
                            "  window.__mdvClickHookInstalled = true;" +
                            "" +
                            "  function findA(el){" +
                            "    while(el){" +
                            "      if (el.tagName && el.tagName.toLowerCase()==='a') return el;" +
                            "      el = el.parentElement;" +
                            "    }" +
                            "    return null;" +
                            "  }" +
                            "" +
                            "  document.addEventListener('click', function(e){" +
                            "    var a = (e.target && e.target.closest) ? e.target.closest('a') : findA(e.target);" +
                            "    if(!a) return;" +
                            "" +
                            "    var href = a.href || '';" +
                            "    if(!href) return;" +
                            "" +
                            "    try {" +
                            "      var u = new URL(href, window.location.href);" +
                            "      if(u.pathname === '/post' || u.pathname.indexOf('/post/') === 0){" +
                            "        e.preventDefault();" +
                            "        e.stopPropagation();" +
                            "        if (e.stopImmediatePropagation) e.stopImmediatePropagation();" +
                            "        AndroidBridge.openPost(u.toString());" +
                            "      }" +
                            "    } catch(err) {}" +
                            "  }, true);" +
                            "})();";

            // The script's return value is not needed, so no result callback is passed.
            view.evaluateJavascript(js, null);
        }

        // ✅ Detecta navegação SPA via history API (pushState/replaceState/popstate)
        private void injectSpaHistoryHook(WebView view) {
            // Wrapping pushState and replaceState catches router navigations that never reach
            // shouldOverrideUrlLoading. notify runs after the original call, so location already
            // holds the new path. popstate covers back and forward.
            String js =
                    "(function(){" +
                            "  if (window.__mdvHistoryHookInstalled) return;" +
                            "  window.__mdvHistoryHookInstalled = true;" +
                            "" +
                            "  function notify(){" +
                            "    try {" +
                            "      var p = window.location.pathname || '';" +
                            "      if(p === '/post' || p.indexOf('/post/') === 0){" +
                            "        AndroidBridge.openPost(window.location.href);" +
                            "      }" +
                            "    } catch(e) {}" +
                            "  }" +
                            "" +
                            "  var _ps = history.pushState;" +
                            "  history.pushState = function(){ _ps.apply(this, arguments); notify(); };" +
                            "" +
                            "  var _rs = history.replaceState;" +
                            "  history.replaceState = function(){ _rs.apply(this, arguments); notify(); };" +
                            "" +
                            "  window.addEventListener('popstate', notify);" +
                            "})();";

            view.evaluateJavascript(js, null);
        }
    }

    // ✅ Bridge nativo (JS -> Android)
    private class JsBridge {

        /**
         * Only methods annotated like this are exposed to page scripts. Calls arrive on a WebView
         * background thread, so the work moves to the UI thread. Host and path are checked again
         * because any page script can pass any string.
         */
        @JavascriptInterface
        public void openPost(String postUrl) {
            if (!isAdded()) return;

            requireActivity().runOnUiThread(() -> {
                if (postUrl == null) return;
                if (!isTrustedDomain(postUrl) || !isPostUrl(postUrl)) return;
                openPostActivity(postUrl);
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // The clients and the bridge are detached before destroy, so no callback reaches views
            // that are gone. Setting webView to null makes onResume and setUserVisibleHint skip
            // work until a new view exists.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.removeJavascriptInterface("AndroidBridge");
            webView.destroy();
            webView = null;
        }
    }
}
