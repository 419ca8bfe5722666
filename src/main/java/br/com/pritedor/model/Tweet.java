/*
 * Maps a tweet's text and created_at JSON fields through Jackson, ignoring unknown keys. It turns
 * the creation time into a short relative label.
 */
package br.com.pritedor.model;

import android.text.format.DateFormat;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Tweet {

	@JsonProperty("text")
	private String descricao;
	
	@JsonProperty("created_at")
	private String data;

	public String getDescricao() {
		return descricao;
	}

	public String getData() {
		return data;
	}

	/**
	 * Integer division truncates at each unit. For example, 5,400,000 ms gives 0 days and 1 hour,
	 * which returns "1 h". Any gap of a full day or more switches to a "dd/MM" date.
	 */
	public String getDataRelativa() {
		
		Date agora = new Date();
		// The deprecated Date(String) constructor parses the raw created_at text.
		Date criacao = new Date(data);
		long diff = agora.getTime() - criacao.getTime();
		
		int dias = (int) (diff / (1000 * 60 * 60 * 24));
		if(dias == 0) {
			int hour = (int) (diff / (1000 * 60 * 60));
			if(hour == 0) {
				int min = (int) (diff / (1000 * 60 ));
				if(min == 0) {
					int seg = (int) (diff / (1000 ));
					return seg + " seg";
				} else {
					return min + " min";
				}
			} else {
				return hour + " h";
			}
		} else {
			return (String) DateFormat.format("dd/MM", criacao);
		}
		
	}
	
	
}
