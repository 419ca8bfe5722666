// Phone stand-in (stands in for a device, running the app under Robolectric): the screen. Reads the
// windows of the top activity (dialogs and popups included), prints their visible views, finds a
// view by id or text (or a WebView page's link) for a tap or typing, pulls and drags with touch events,
// picks options-menu items and draws the screen to a PNG.
package br.com.pritedor.stubs.telefone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.activity.R;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

final class Tela {
    private Tela() {
    }

    /**
     * Uma vista visível na tela, com sua profundidade e sua linha (null se não é listada); num link
     * da página de um WebView, a vista é o WebView e link tem o texto e o endereço.
     */
    private static final class Item {
        final View vista;
        final String linha;
        final int nivel;
        final String[] link;

        Item(View vista, String linha, int nivel, String[] link) {
            this.vista = vista;
            this.linha = linha;
            this.nivel = nivel;
            this.link = link;
        }
    }

    // --- janelas -----------------------------------------------------------------------------

    /** As janelas da tela, de baixo para cima: a da atividade e as postas depois dela. */
    static List<View> janelas(Activity a) {
        View decor = a.getWindow().getDecorView();
        List<View> raizes = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> js = new ArrayList<>();
        js.add(decor);
        for (int i = raizes.indexOf(decor) + 1; i > 0 && i < raizes.size(); i++) {
            View r = raizes.get(i);
            boolean aberta = r.getVisibility() == View.VISIBLE && r.getWidth() > 0;
            if (aberta && tipo(r) != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) js.add(r);
        }
        return js;
    }

    /** O que se lê e se toca: da última janela modal (atividade ou diálogo) para cima. */
    static List<View> janelasDoTopo(Activity a) {
        List<View> js = janelas(a);
        int m = 0;
        for (int i = 0; i < js.size(); i++) {
            if (tipo(js.get(i)) < WindowManager.LayoutParams.FIRST_SUB_WINDOW) m = i;
        }
        return js.subList(m, js.size());
    }

    static View janelaDoTopo(Activity a) {
        List<View> js = janelasDoTopo(a);
        return js.get(js.size() - 1);
    }

    private static int tipo(View raiz) {
        ViewGroup.LayoutParams p = raiz.getLayoutParams();
        return p instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) p).type : 0;
    }

    // --- listagem ----------------------------------------------------------------------------

    static String descrever(Activity a) {
        StringBuilder s = new StringBuilder();
        View decor = a.getWindow().getDecorView();
        for (View j : janelasDoTopo(a)) {
            String nome = j == decor ? a.getClass().getSimpleName()
                    : tipo(j) < WindowManager.LayoutParams.FIRST_SUB_WINDOW ? "diálogo" : "popup";
            s.append("== ").append(nome).append(" ==\n");
            for (Item i : itens(j)) {
                if (i.linha != null) s.append("  ".repeat(i.nivel + 1)).append(i.linha).append('\n');
            }
        }
        Menu menu = janelasDoTopo(a).contains(decor) ? menu(a) : null;
        if (menu != null && menu.size() > 0) {
            StringBuilder m = new StringBuilder();
            for (MenuItem item : itensDoMenu(menu)) {
                if (!item.isVisible()) continue;
                m.append(m.length() == 0 ? "menu: " : ", ").append(item.getTitle());
                String id = nomeId(a, item.getItemId());
                if (id != null) m.append(" #").append(id);
            }
            s.append(m).append('\n');
        }
        return s.toString();
    }

    /** As vistas visíveis da janela, em ordem; as roladas para fora da vista contam. */
    private static List<Item> itens(View janela) {
        List<Item> lista = new ArrayList<>();
        percorrer(janela, 0, false, false, lista);
        return lista;
    }

    private static void percorrer(View v, int nivel, boolean rolavel, boolean marcado, List<Item> lista) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) return;
        boolean naVista = v.getGlobalVisibleRect(new Rect());
        if (!naVista && !rolavel) return;
        ViewParent pai = v.getParent();
        boolean linhaDeLista = pai instanceof RecyclerView || pai instanceof AdapterView;
        String id = nomeId(v.getContext(), v.getId());
        // Um contêiner só se lista com id do app (os das bibliotecas são moldura).
        if (v instanceof ViewGroup && id != null && !idDoApp(id)) id = null;
        String texto = texto(v);
        String linha = null;
        if (id != null || texto != null || linhaDeLista) {
            StringBuilder s = new StringBuilder();
            if (linhaDeLista) s.append('[').append(posicao(v)).append("] ");
            s.append(classe(v));
            if (id != null) s.append(" #").append(id);
            if (texto != null) s.append(' ').append(texto);
            if (v instanceof Checkable && ((Checkable) v).isChecked()) s.append(" [x]");
            if (v.isSelected() && !marcado) {
                s.append(" [selecionado]");
                marcado = true;
            }
            if (!v.isEnabled()) s.append(" [desabilitado]");
            if (!naVista) s.append(" [rolar]");
            linha = s.toString();
        }
        lista.add(new Item(v, linha, nivel, null));
        Navegador.Pagina pagina = v instanceof WebView ? Navegador.pagina((WebView) v) : null;
        if (pagina != null) {
            for (String[] l : pagina.links) {
                lista.add(new Item(v, "link \"" + curto(l[0]) + "\" " + l[1], nivel + 1, l));
            }
        }
        if (!(v instanceof ViewGroup)) return;
        boolean rola = rolavel || v instanceof ScrollView || v instanceof NestedScrollView;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            percorrer(g.getChildAt(i), linha != null ? nivel + 1 : nivel, rola, marcado, lista);
        }
    }

    private static int posicao(View linha) {
        ViewParent pai = linha.getParent();
        return pai instanceof RecyclerView ? ((RecyclerView) pai).getChildAdapterPosition(linha)
                : ((AdapterView<?>) pai).getPositionForView(linha);
    }

    private static String classe(View v) {
        Class<?> c = v.getClass();
        while (c.getSimpleName().isEmpty()) c = c.getSuperclass();
        return c.getSimpleName().replaceFirst("^AppCompat", "");
    }

    /** O nome do id: os do app como estão, os do Android com "android:"; ids gerados não têm. */
    private static String nomeId(Context contexto, int id) {
        int pacote = id >>> 24;
        if (id == View.NO_ID || (pacote != 0x7f && pacote != 0x01)) return null;
        try {
            String nome = contexto.getResources().getResourceEntryName(id);
            return pacote == 0x01 ? "android:" + nome : nome;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean idDoApp(String nome) {
        try {
            R.id.class.getField(nome);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    /** O texto mostrado (a dica, num campo vazio) e a descrição, em aspas; null se não tem. */
    private static String texto(View v) {
        StringBuilder s = new StringBuilder();
        if (v instanceof WebView && ((WebView) v).getUrl() != null) {
            // O endereço que o WebView tem e, se a página não veio, o porquê.
            Navegador.Pagina p = Navegador.pagina((WebView) v);
            s.append(((WebView) v).getUrl());
            if (p != null && p.erro != null) s.append(" (sem página: ").append(p.erro).append(')');
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.length() > 0) {
                s.append('"').append(curto(t.getText())).append('"');
            } else if (v instanceof EditText && t.getHint() != null) {
                s.append("dica \"").append(curto(t.getHint())).append('"');
            }
        }
        if (v.getContentDescription() != null && v.getContentDescription().length() > 0) {
            s.append(s.length() > 0 ? " " : "").append("desc \"").append(curto(v.getContentDescription())).append('"');
        }
        return s.length() > 0 ? s.toString() : null;
    }

    private static String curto(CharSequence c) {
        String s = c.toString().replaceAll("\\s*\\n\\s*", " / ");
        return s.length() > 80 ? s.substring(0, 79) + "…" : s;
    }

    /** Os textos de uma vista (ou de um link) com que ela pode ser achada. */
    private static List<String> textos(Item i) {
        View v = i.vista;
        List<String> ts = new ArrayList<>();
        if (i.link != null) {
            ts.add(i.link[0]);
            return ts;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.length() > 0) ts.add(t.getText().toString());
            if (t.getHint() != null) ts.add(t.getHint().toString());
        }
        if (v.getContentDescription() != null) ts.add(v.getContentDescription().toString());
        return ts;
    }

    // --- toque e digitação -------------------------------------------------------------------

    /** A primeira vista da tela com esse id; senão com esse texto, igual e depois contido. */
    static View achar(Activity a, String alvo) {
        return acharItem(a, alvo).vista;
    }

    private static Item acharItem(Activity a, String alvo) {
        List<Item> vistas = new ArrayList<>();
        List<View> js = janelasDoTopo(a);
        for (int j = js.size() - 1; j >= 0; j--) vistas.addAll(itens(js.get(j)));
        for (Item i : vistas) {
            String id = i.link != null ? null : nomeId(i.vista.getContext(), i.vista.getId());
            if (alvo.equals(id) || ("android:" + alvo).equals(id)) return i;
        }
        for (Item i : vistas) {
            if (textos(i).contains(alvo)) return i;
        }
        String procurado = alvo.toLowerCase();
        for (Item i : vistas) {
            for (String t : textos(i)) {
                if (t.toLowerCase().contains(procurado)) return i;
            }
        }
        throw new Telefone.Erro("nada na tela com id ou texto \"" + alvo + "\"");
    }

    /** Toca como um dedo: o clique vai à vista clicável mais funda, ou à linha da lista; ou ao link. */
    static void tocar(Activity a, String alvo) {
        Item achado = acharItem(a, alvo);
        if (achado.link != null) {
            Navegador.abrirLink((WebView) achado.vista, achado.link[1]);
            return;
        }
        View v = achado.vista;
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        for (View u = v; u != null; u = u.getParent() instanceof View ? (View) u.getParent() : null) {
            if (u.isClickable() || u.hasOnClickListeners()) {
                if (!u.isEnabled()) throw new Telefone.Erro(alvo + " está desabilitado");
                u.performClick();
                return;
            }
            if (u.getParent() instanceof AdapterView && !(u.getParent() instanceof AbsSpinner)) {
                AdapterView<?> lista = (AdapterView<?>) u.getParent();
                int pos = lista.getPositionForView(u);
                lista.performItemClick(u, pos, lista.getItemIdAtPosition(pos));
                return;
            }
        }
        v.performClick();
    }

    static void digitar(Activity a, String alvo, String texto) {
        View v = achar(a, alvo);
        if (!(v instanceof EditText)) throw new Telefone.Erro(alvo + " não é um campo de texto");
        EditText campo = (EditText) v;
        campo.requestFocus();
        campo.setText(texto);
        campo.setSelection(campo.length());
    }

    // --- gestos ------------------------------------------------------------------------------

    /** Um dedo que puxa a vista para baixo desde o alto dela, como para atualizar. */
    static void puxar(Activity a, String alvo) {
        View v = achar(a, alvo);
        float x = v.getWidth() / 2f;
        long inicio = SystemClock.uptimeMillis();
        toque(v, MotionEvent.ACTION_DOWN, inicio, 0, x, 20);
        for (int y = 40; y <= 420; y += 20) toque(v, MotionEvent.ACTION_MOVE, inicio, y, x, y);
        toque(v, MotionEvent.ACTION_UP, inicio, 440, x, 420);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Toque longo numa linha de lista e arrasto dela até o lugar da outra linha, e solta. */
    static void arrastar(Activity a, String de, String para) {
        View linha = linhaDeLista(achar(a, de)), alvo = linhaDeLista(achar(a, para));
        if (linha == null || alvo == null || linha.getParent() != alvo.getParent()) {
            throw new Telefone.Erro("arrasta-se uma linha até outra da mesma lista");
        }
        RecyclerView lista = (RecyclerView) linha.getParent();
        RecyclerView.ViewHolder vh = lista.getChildViewHolder(linha);
        int destino = lista.getChildAdapterPosition(alvo);
        int passo = alvo.getTop() < linha.getTop() ? -8 : 8;
        float x = linha.getWidth() / 2f, y = linha.getTop() + linha.getHeight() / 2f;
        long inicio = SystemClock.uptimeMillis();
        toque(lista, MotionEvent.ACTION_DOWN, inicio, 0, x, y);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        while (vh.getAdapterPosition() != destino && y > 0 && y < lista.getHeight()) {
            toque(lista, MotionEvent.ACTION_MOVE, inicio, SystemClock.uptimeMillis() - inicio, x, y += passo);
            lista.measure(View.MeasureSpec.makeMeasureSpec(lista.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(lista.getHeight(), View.MeasureSpec.EXACTLY));
            lista.layout(lista.getLeft(), lista.getTop(), lista.getRight(), lista.getBottom());
        }
        toque(lista, MotionEvent.ACTION_UP, inicio, SystemClock.uptimeMillis() - inicio, x, y);
    }

    /** A linha de RecyclerView que contém a vista, ou null. */
    private static View linhaDeLista(View v) {
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    private static void toque(View v, int acao, long inicio, long depois, float x, float y) {
        MotionEvent e = MotionEvent.obtain(inicio, inicio + depois, acao, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    // --- menu --------------------------------------------------------------------------------

    /** O menu de opções da tela: o da barra (Toolbar) ou o que a atividade criou. */
    static Menu menu(Activity a) {
        Toolbar barra = acharBarra(a.getWindow().getDecorView());
        if (barra != null && barra.getMenu().size() > 0) return barra.getMenu();
        return Shadows.shadowOf(a).getOptionsMenu();
    }

    private static Toolbar acharBarra(View v) {
        if (v instanceof Toolbar) return (Toolbar) v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            Toolbar t = acharBarra(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    private static List<MenuItem> itensDoMenu(Menu menu) {
        List<MenuItem> itens = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            itens.add(item);
            if (item.hasSubMenu()) itens.addAll(itensDoMenu(item.getSubMenu()));
        }
        return itens;
    }

    /** Escolhe o item pelo id ou pelo título; sem ele no menu, manda o id (ex.: home) à atividade. */
    static void escolherNoMenu(Activity a, String alvo) {
        Menu menu = menu(a);
        if (menu != null) {
            List<MenuItem> itens = itensDoMenu(menu);
            MenuItem achado = null;
            for (MenuItem item : itens) {
                String titulo = String.valueOf(item.getTitle());
                boolean igual = alvo.equals(nomeId(a, item.getItemId())) || alvo.equalsIgnoreCase(titulo);
                if (achado == null && igual) achado = item;
            }
            for (MenuItem item : itens) {
                String titulo = String.valueOf(item.getTitle()).toLowerCase();
                if (achado == null && titulo.contains(alvo.toLowerCase())) achado = item;
            }
            if (achado != null) {
                if (menu instanceof MenuBuilder) {
                    ((MenuBuilder) menu).performItemAction(achado, 0);
                } else {
                    menu.performIdentifierAction(achado.getItemId(), 0);
                }
                return;
            }
        }
        int id = a.getResources().getIdentifier(alvo, "id", a.getPackageName());
        if (id == 0) id = a.getResources().getIdentifier(alvo, "id", "android");
        if (id == 0 || !Shadows.shadowOf(a).clickMenuItem(id)) throw new Telefone.Erro("o menu não tem " + alvo);
    }

    // --- imagem ------------------------------------------------------------------------------

    static void salvarPng(Activity a, String arquivo) throws IOException {
        File f = new File(arquivo);
        if (f.getAbsoluteFile().getParentFile() != null) f.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream saida = new FileOutputStream(f)) {
            desenhar(a).compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
    }

    /** Desenha as janelas, de baixo para cima, cada uma no lugar que a gravidade lhe dá. */
    static Bitmap desenhar(Activity a) {
        View decor = a.getWindow().getDecorView();
        Bitmap imagem = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tela = new Canvas(imagem);
        tela.drawColor(Color.WHITE);
        Rect area = new Rect(0, 0, imagem.getWidth(), imagem.getHeight());
        for (View j : janelas(a)) {
            WindowManager.LayoutParams p = j.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) j.getLayoutParams() : new WindowManager.LayoutParams();
            if (j != decor && (p.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                tela.drawColor(Color.argb((int) (p.dimAmount * 255), 0, 0, 0));
            }
            Rect lugar = new Rect();
            int gravidade = Gravity.getAbsoluteGravity(p.gravity == 0 ? Gravity.CENTER : p.gravity,
                    View.LAYOUT_DIRECTION_LTR);
            Gravity.apply(gravidade, j.getWidth(), j.getHeight(), area, p.x, p.y, lugar);
            // O quadro tem a hora de agora, como o de um aparelho: as animações das vistas andam.
            Object quadro = ReflectionHelpers.getField(j, "mAttachInfo");
            if (quadro != null) ReflectionHelpers.setField(quadro, "mDrawingTime", SystemClock.uptimeMillis());
            tela.save();
            tela.translate(lugar.left, lugar.top);
            j.draw(tela);
            tela.restore();
        }
        return imagem;
    }
}
