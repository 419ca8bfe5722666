/*
 * Configures the shared real-time base for this service. It sets the Gson target type, the display
 * name, the storage key, the color, and the starting map view, and it keeps one
 * TranscolOnlineService for requests.
 */
package br.com.pritedor.model;

import br.com.pritedor.activity.R;
import br.com.pritedor.service.TranscolOnlineService;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class TranscolServicoTempoReal extends PadraoServicoTempoReal implements Serializable{

	TranscolOnlineService servicos;
	public TranscolServicoTempoReal() {
		super();
		// The anonymous TypeToken subclass keeps the generic List<PontoTranscol> type at runtime.
		// This lets the inherited type field deserialize a JSON array of stops.
		type = new TypeToken<List<PontoTranscol>>(){}.getType();
		servicos = new TranscolOnlineService();
	}

	@Override
	public String getNomeServico() {
		return "Transcol Online";
	}

	@Override
	public String getKeyPontos() {
		return "key transcol";
	}

	@Override
	public int getCor() {
		return R.color.color_transcol;
	}

	@Override
	public String getEmpresa() {
		return "TRANSCOL ONLINE";
	}

	public TranscolOnlineService getServicoTempoReal() {
		return servicos;
	}

	@Override
	public double getLatitudeInicial() {
		return -20.29230841;
	}

	@Override
	public double getLongitudeInicial() {
		return -40.30231476;
	}

	@Override
	public int getZoomInicial() {
		// This zoom, together with the latitude and longitude above, sets the map's starting view.
		return 10;
	}

}
